/*
 * Wraps a mutable long and orders, compares and hashes instances by it. compareTo casts its
 * argument and defers to compareValues, which returns -1, 0 or 1.
 */
package com.batch.android.sorting;

public abstract class ComparableValue implements Comparable
{
	protected long value;

	public int compareTo(Object other)
	{
		return compareValues((ComparableValue)other);
	}

	public ComparableValue(long value)
	{
		super();
		this.value = value;
	}

	public void setValue(long value)
	{
		this.value = value;
	}
	
	public long getValue() {
		return value;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		// Equality also requires the same runtime class, so two different subclasses holding 5 are
		// not equal.
		if (o == null || getClass() != o.getClass()) return false;

		ComparableValue that = (ComparableValue) o;

		if (value != that.value) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		return (int) (value ^ (value >>> 32));
	}

	public int compareValues(ComparableValue otherValue)
	{
		long v1 = getValue();
		long v2 = otherValue.getValue();
		if (v1 < v2) return -1;
		else if (v1 == v2) return 0;
		else return 1;
	}
}
