package com.dranotra.adapter.action;

import java.util.List;

/**
 * Adapter Action
 *
 * @param <D> Data Type
 */
public interface AdapterAction<D> {

	/**
	 * Adapter loads data
	 */
	void load();

	/**
	 * Adapter loads data empty
	 */
	void empty();

	/**
	 * Adapter loads data error
	 */
	void error();

	/**
	 * Add given item to list data
	 *
	 * @param item give item
	 */
	void add(D item);

	/**
	 * Add given item to list data at given index
	 *
	 * @param index give index
	 * @param item  give item
	 */
	void add(D item, int index);

	/**
	 * Add all the items to the given list data
	 * 
	 * @param items
	 *            given items
	 */
	void addAll(List<D> items);

	/**
	 * Add all items to the last of given list data
	 * 
	 * @param items
	 *            given items
	 */
	void appendAll(List<D> items);

	/**
	 * Remove item from the given list data
	 * 
	 * @param item
	 *            given item
	 */
	boolean remove(D item);

	/**
	 * Remove item from the given position of given list data
	 * 
	 * @param index
	 *            given index
	 */
	boolean remove(int index);

	/**
	 * Update data item object from the given position of given list data
	 * 
	 * @param item
	 *            given item
	 * @param index
	 *            given index
	 * @return true when update sucessful, false when update failure
	 */
	boolean update(D item, int index);

	/**
	 * @return list data, which managed by the adapter
	 */
	List<D> getItems();

	/**
	 * Returns the item object after the elements in the list data
	 * 
	 * @param index
	 *            Index of the item object to return
	 * @return Get the object corresponding to the index, or null if an invalid
	 *         index.
	 */
	D getItem(int index);

	/**
	 * Return the number of elements in the list data
	 * 
	 * @return list data the number of elements.
	 */
	int getItemSize();

	/**
	 * Find the index of the given object item
	 * 
	 * @param item
	 *            object item
	 * @return index
	 */
	int getIndex(D item);

	/**
	 * Empty list data
	 */
	void clear();

	/**
	 * @return Check if it is without any data
	 */
	boolean isEmpty();
}
