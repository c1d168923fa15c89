/*
 * Uses reflection to check that twelve buffer and list classes, each built with its no-argument
 * constructor, answer as empty lists: size 0, isEmpty true, contains false, and both toArray forms
 * of length 0. It then calls clear and reads the declared modCount field, expecting clearing an
 * empty instance to count as exactly one change.
 */
package com.example.buffers;

import org.junit.Test;

import static org.junit.Assert.*;

public class BuffersTest {

    @Test
    public void newBuffersAnswerAsEmptyLists() throws Exception {
        for (Class<?> type : new Class<?>[]{BaseBuffer.class, CacheBuffer.class, QueueBuffer.class, ScoreBuffer.class,
                StackBuffer.class, TaskBuffer.class, TextListN.class, TextListO.class, TextListP.class,
                TextListQ.class, TextListR.class, TextListS.class}) {
            Object buffer = type.getConstructor().newInstance();
            assertEquals(type.getName(), 0, type.getMethod("size").invoke(buffer));
            assertEquals(true, type.getMethod("isEmpty").invoke(buffer));
            assertEquals(false, type.getMethod("contains", Object.class).invoke(buffer, "a"));
            assertEquals(0, ((Object[]) type.getMethod("toArray").invoke(buffer)).length);
            assertEquals(0, ((String[]) type.getMethod("toArray", Object[].class).invoke(buffer, (Object) new String[0])).length);
            type.getMethod("clear").invoke(buffer);
            assertEquals("a clear that completed counts", 1, type.getDeclaredField("modCount").getInt(buffer));
        }
    }
}
