package com.dranotra.data.volley;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Abstract class which is used to resolve type of generic objects.
 *
 * @param <T> Generic value type.
 */
public abstract class TypeReference<T> {

	private final Type mType;

	private volatile Constructor<?> mConstructor;

	/**
	 * Must be subclassed with a concrete type argument, typically anonymously as new
	 * TypeReference<List<String>>() {}. A subclass without one throws.
	 */
	protected TypeReference() {
		Type superClass = getClass().getGenericSuperclass();

		if (superClass instanceof Class<?>) {
			throw new RuntimeException("Missing type parameter.");
		}

		mType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
	}

	/** Creates a new instance of the <T> type through its no-arg constructor. */
	public T newInstance() throws NoSuchMethodException,
			IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {

		if (mConstructor == null) {
			// A parameterized type such as List<String> is reduced to its raw class List, which
			// needs a public no-arg constructor. Racing threads may each fill the volatile cache,
			// which only repeats the same lookup.
			Class<?> rawClass = mType instanceof Class<?> ? (Class<?>) mType
					: (Class<?>) ((ParameterizedType) mType).getRawType();
			Constructor<?> constructor = rawClass.getConstructor();

			mConstructor = constructor;
		}

		return (T) mConstructor.newInstance();
	}

	public Type getType() {
		return mType;
	}
}
