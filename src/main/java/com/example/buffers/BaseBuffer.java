/*
 * Wraps a private ArrayList of strings whose size, membership and array copies are read straight
 * through, and counts completed clears in modCount. The remaining methods act on scalar fields and
 * on four inner classes, each keeping its own counter or flag; FlagHolder alone reads outer state,
 * via started.
 */
package com.example.buffers;

import java.util.ArrayList;

public class BaseBuffer {
    private ArrayList<String> items = new ArrayList<>();
    int splashFirst = 0;
    int splashSecond = 0;
    int splashThird = 0;
    int splashFourth = 0;
    int splashFifth = 0;
    int splashSixth = 0;
    int splashSeventh = 0;
    int level = 1;
    int[] values = new int[4];
    boolean started = true;
    String label = "hold";

    int modCount;

    public BaseBuffer() {
        // label still holds "hold" here, so level stays 1
        if (this.label.equals("str")) {
            level = 2;
        }
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean contains(Object o) {
        return items.contains(o);
    }

    public Object[] toArray() {
        return items.toArray();
    }

    public <T> T[] toArray(T[] a) {
        return items.toArray(a);
    }

    public void clear() {
        // Raised before the clear; if items.clear() throws, the catch lowers it again and
        // rethrows, so modCount grows only for clears that finish.
        modCount++;
        try {
            items.clear();

        } catch (Exception e) {
            modCount--;
            throw e;
        }
    }

    /**
     * Returns level + 1 without storing it, so every call gives 2 while level stays 1.
     */
    public int increment() {
        return level + 1;
    }

    public int decrement() {
        return level - 1;
    }

    public String getLabel() {
        return label;
    }

    public boolean markOne() {
        values[0] = 1;
        return true;
    }

    public boolean markTwo() {
        values[0] = 2;
        return true;
    }

    public void reset() {
    }

    public boolean compare() {

        return false;
    }

    class FlagHolder {
        boolean flag = false;

        public FlagHolder() {
            flag = false;
        }

        public void markSet() {
            flag = true;
        }

        /**
         * Flips flag, then returns 1 if it is now true and 0 otherwise; from a new holder,
         * successive calls give 1, 0, 1.
         */
        public int toggle() {
            int k = 0;
            flag = !flag;
            if (flag) k = 1;
            return k;
        }

        public boolean isStarted() {
            return started;
        }
    }

    class CounterA {
        int count = 3;

        String label;
        public CounterA() {
            // Overwrites the initializer's 3 with 30, so the first increment returns 31.
            count = 3 * 10;
        }

        public void reset() {
            count = 0;
        }

        public int increment() {
            count = count + 1;
            return count;
        }

        public boolean compare() {
            // count * 10 is always even, so this never holds
            return count * 10 == 1;
        }
    }

    class CounterB {
        int count = 3;
        String label;
        public CounterB() {
            count = 3 * 10;
        }

        private void checkEqual() {
            int x = 10;

            if (count == x) {

            }
        }

        private int bump() {
            count = count + 1;
            return count;
        }

        private int shift() {
            // The inner assignment stores count - 1, then 10 is subtracted and the result
            // multiplied by 100: from 30 this goes 29, 19, 1900.
            count = (count = count - 1) - 10;
            count = count * 100;
            return count;
        }

    }

    class StateHolder {
        int hereValue = 0;
        boolean compare;


        public StateHolder() {
            hereValue = hereValue - 1;
        }

        private boolean isReady() {
            return true;
        }

        private int isEqual() {
            int returnvalue = 0;
            // compare defaults to false and the constructor leaves hereValue at -1, so a fresh
            // holder returns -1 + 10 = 9.
            if (compare)
                returnvalue =  hereValue;
            else
                returnvalue = hereValue + 10;
            return returnvalue;
        }
    }

}
