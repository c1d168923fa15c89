/*
 * Wraps a private ArrayList of strings, forwarding size, membership and array copies to it and
 * counting clears in modCount. The non-static inner helpers each keep their own counter or flag;
 * only FlagHolder reads outer state, the started field.
 */
package com.example.buffers;

import java.util.ArrayList;

public class TextListR {
	private ArrayList<String> arrayList = new ArrayList<>();
	int modCount;
	int level = 1;
	int[] cookies = new int[4];
	int spare1;
	int spare2;
	int spare3;
	int spare4;
	int spare5;
	int spare6;
	int spare7;
	boolean started = true;
	String home = "hold";
	public TextListR() {
		if (home.equals("str")) {
			level = 2;
		}
	}
	public int size(){
		return arrayList.size();
	}
	public boolean isEmpty(){
		return arrayList.isEmpty();
	}
	public boolean contains(Object object){
		return arrayList.contains(object);
	}
	public Object[] toArray() {
		return arrayList.toArray();
	}
	public <T> T[] toArray(T[] a) {
		return arrayList.toArray(a);
	}
	public void clear(){
		try {
			// modCount is raised before clearing and lowered again if clear throws, so a failed
			// clear leaves modCount unchanged.
			modCount++;
			arrayList.clear();
		} catch (Exception e) {
			modCount--;
			throw e;
		}
	}
	public int incrementLevel() {
		// Returns level plus one without storing it, so repeated calls give the same value.
		return level + 1;
	}
	public int decrementLevel() {
		return level - 1;
	}
	public String getHome() {
		return home;
	}
	public boolean markCookieOne() {
		cookies[0] = 1;
		return true;
	}
	public boolean markCookieTwo() {
		cookies[0] = 2;
		return true;
	}
	public void reset() {
		
	}
	public boolean compare() {
		return false;
	}
	class StateHolder {
		int isHere = 0;
		boolean flagged;

		public StateHolder() {
			isHere = 0;
			isHere--;
		}
		/**
		 * The constructor leaves isHere at -1, so this returns -1 when flagged and 9 otherwise.
		 */
		private int isEqual() {
			if (flagged) {
				return isHere;
			} else {
				return isHere + 10;
			}
		}
		private boolean isActive() {
			return true;
		}
	}
	class Adjuster {
		String home;
		int count = 3;

		public Adjuster() {
			count = 3 * 10;
		}
		private void equal() {
			if (count == 10) {

			}
		}
		private int plus() {
			return ++count;
		}
		private int minus() {
			// From the constructed count of 30, the pre-decrement gives 29, and (29 - 10) * 100
			// stores and returns 1900.
			return count = (--count - 10) * 100;
		}
	}
	class Counter {
		String home;
		int count = 3;

		public Counter() {
			count = 3 * 10;
		}
		public void reset() {
			count = 0;
		}
		public int increment() {
			return ++count;
		}
		public boolean compare() {
			return count * 10 == 1;
		}
	}
	class FlagHolder {
		boolean flag = false;

		public FlagHolder() {
			flag = false;
		}
		public void setFlag() {
			flag = true;
		}
		public int toggleFlag() {
			// Flips flag and reports the new state as 1 for true and 0 for false; on a fresh
			// holder the first call returns 1.
			flag ^= true;
			if (flag) {
				return 1;
			}
			else {
				return 0;
			}
		}
		public boolean isStarted() {
			return started;
		}
	}
}
