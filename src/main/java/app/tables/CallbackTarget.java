package app.tables;

/** A JavaScript instance object that a library's method is called on (it comes first in the arguments). */
public interface CallbackTarget {
}
