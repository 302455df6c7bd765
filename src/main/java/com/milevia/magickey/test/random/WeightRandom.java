/*
 * Weighted random pick. Each element gets the half-open range [low, high), with a width equal to
 * its weight, and the ranges are laid end to end. A uniform draw below the total falls in exactly
 * one range, so each element is hit with a chance in proportion to its weight. Every element
 * watches the generator and prints a line when a draw lands in its range.
 */
package com.milevia.magickey.test.random;

public class WeightRandom {

	public static void main(String[] args) {
		
		WeightElement[] chz = new WeightElement[] { new WeightElement("王", 810), new WeightElement("张", 740),
				new WeightElement("李", 680), new WeightElement("刘", 510), new WeightElement("陈", 460),
				new WeightElement("杨", 290), new WeightElement("赵", 220), new WeightElement("周", 210),
				new WeightElement("吴", 210), new WeightElement("徐", 190), new WeightElement("黄", 190),
				new WeightElement("孙", 180), new WeightElement("朱", 160), new WeightElement("马", 130),
				new WeightElement("胡", 120), new WeightElement("郭", 120), new WeightElement("高", 120),
				new WeightElement("林", 100), new WeightElement("郑", 100), new WeightElement("何", 80), };

		RandomNumberGenerator rng = new RandomNumberGenerator();

		// The bound is the sum of all weights, which is 5620 for the table above. Each element's
		// range therefore fits under it.
		int max = initDatas(chz, rng);
		rng.generate(max);
	}

	public static class WeightElement implements NumObserver {
		private String ch;
		private int value;
		private int low;
		private int high;

		public String getCh() {
			return ch;
		}

		public void setCh(String ch) {
			this.ch = ch;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		public int getLow() {
			return low;
		}

		public void setLow(int low) {
			this.low = low;
		}

		public int getHigh() {
			return high;
		}

		public void setHigh(int high) {
			this.high = high;
		}

		public WeightElement() {
		};

		public WeightElement(String c, int v) {
			this.ch = c;
			this.value = v;
		}

		@Override
		public void update(NumberGenerator generator) {
			// The upper bound is exclusive, so a draw equal to high belongs to the next element.
			// An element with weight 0 never matches.
			if (generator.getNumber() >= low && generator.getNumber() < high) {
				System.out.println(ch + "：I'm in the ballot！number is " + generator.getNumber() + "!");
			}
		}
	}

	/**
	 * Gives out ranges in array order and registers each element as an observer. For example, the
	 * first weight, 810, gets [0,810) and the next, 740, gets [810,1550). The returned total is
	 * the high of the last element, or 0 for an empty array.
	 */
	public static int initDatas(WeightElement[] chz, RandomNumberGenerator rng) {
		int v = 0;
		for (WeightElement ch : chz) {
			ch.setLow(v);
			ch.setHigh(v + ch.getValue());
			rng.addObserver(ch);
			v = ch.getHigh();
		}
		return v;
	}
}
