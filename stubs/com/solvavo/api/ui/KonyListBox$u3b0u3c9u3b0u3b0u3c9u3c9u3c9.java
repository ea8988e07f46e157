// Stand-in for the engine: an entry of a list box, with its key.
package com.solvavo.api.ui;

public class KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9 {
    public String ЁЁ0401Ё04010401Ё;

    public KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9(String key) {
        ЁЁ0401Ё04010401Ё = key;
    }

    @Override
    public String toString() {
        return ЁЁ0401Ё04010401Ё;
    }
}
