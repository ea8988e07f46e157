// Stand-in for the engine: its base library, to which the project's forwarding libraries hand
// their calls. It answers each call by name: the method name followed by the arguments it got.
package com.solvavo.libintf;

public class BaseLibrary implements Library {
    @Override
    public String getNameSpace() {
        return null;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        Object[] answer = new Object[1 + (args == null ? 0 : args.length)];
        answer[0] = methodName;
        if (args != null) {
            System.arraycopy(args, 0, answer, 1, args.length);
        }
        return answer;
    }
}
