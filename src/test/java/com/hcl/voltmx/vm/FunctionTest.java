/*
 * Checks that this package's Function forwards execute and executeJS to the engine Function it
 * wraps and reports the same JS callback. The engine function returns the argument count and first
 * argument, so {"a"} gives {1, "a"} and {"b", "c"} gives {2, "b"}; executeJS's long arguments 7
 * and 9 do not reach that result.
 */
package com.hcl.voltmx.vm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FunctionTest {
    @Test
    public void passesCallsToTheEngineFunction() throws Exception {
        com.solvavo.vm.Function engine = new com.solvavo.vm.Function(args -> new Object[] {args.length, args[0]});
        Function function = new Function(engine);
        assertArrayEquals(new Object[] {1, "a"}, function.execute(new Object[] {"a"}));
        assertArrayEquals(new Object[] {2, "b"}, function.executeJS(7L, new Object[] {"b", "c"}, 9L));
        assertEquals(engine.getJSCallback(), function.getJSCallback());
    }
}
