/*
 * Represents one node of a category tree read from JSON, holding its children list and an optional
 * link to its parent. Parent links are not written to a Parcel, so nodes rebuilt from a Parcel
 * have none. deepClone copies a subtree with _deepClone and then restores the links with
 * linkParent.
 */
package com.dranotra.service.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable
{

	public static final String NAME_SPACE = "com.fill8.dranotra.lib.remote.reponse.Category";

	public static final Creator<Category> CREATOR = new Creator<Category>()
	{

		@Override
		@NonNull
		public Category createFromParcel(@NonNull Parcel source)
		{
			return new Category(source);
		}

		@Override
		@NonNull
		public Category[] newArray(int size)
		{
			return new Category[size];
		}
	};

	@SerializedName("_id")
	private String id;
	private String name;
	private String label;
	private int order;
	private String status;
	@SerializedName("children")
	private List<Category> childrens;
	@Nullable
	private Category mParent;

	public Category()
	{
		id = "";
		name = "";
		label = "";
		order = -1;
		status = "";
		childrens = new ArrayList<>();
		mParent = null;
	}

	/**
	 * Runs this() first so that childrens is a non-null empty list for readTypedList to fill.
	 */
	private Category(@NonNull Parcel in)
	{
		this();
		readFromParcel(in);
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public List<Category> getChildrens()
	{
		return childrens;
	}

	public void setChildrens(List<Category> childrens)
	{
		this.childrens = childrens;
	}

	@Nullable
	public Category getParent()
	{
		return mParent;
	}

	public void setParent(Category parent)
	{
		mParent = parent;
	}

	public boolean hasParent()
	{
		return mParent != null;
	}

	public boolean hasChild()
	{
		return childrens != null && childrens.size() > 0;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Copies the whole subtree first, then links parents so that each child points at its copied
	 * parent rather than the original; the returned root keeps a null parent even if this node had
	 * one.
	 */
	@NonNull
	public Category deepClone()
	{
		Category category = _deepClone();
		linkParent(category);
		return category;
	}

	/**
	 * Copies fields and children recursively without parent links; a null childrens list becomes
	 * the empty list made by new Category(). A root with two children, each holding one
	 * grandchild, yields five new nodes.
	 */
	@NonNull
	private Category _deepClone()
	{
		Category category = new Category();
		category.setId(getId());
		category.setLabel(getLabel());
		category.setName(getName());
		category.setOrder(getOrder());
		category.status = status;
		List<Category> childrens = getChildrens();
		if(childrens != null)
		{
			List<Category> _clones = new ArrayList<>();
			for(Category children: childrens)
			{
				_clones.add(children._deepClone());
			}
			category.setChildrens(_clones);
		}
		return category;
	}

	/**
	 * Walks the copy depth-first, pointing each child at its parent; leaf nodes end the recursion.
	 */
	private void linkParent(@NonNull Category category)
	{
		if(category.hasChild())
		{
			for(Category child: category.getChildrens())
			{
				child.setParent(category);
				linkParent(child);
			}
		}
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(label);
		dest.writeInt(order);
		dest.writeString(status);
		dest.writeTypedList(childrens);
	}

	private void readFromParcel(@NonNull Parcel source)
	{
		id = source.readString();
		name = source.readString();
		label = source.readString();
		order = source.readInt();
		status = source.readString();
		// Fills the list made by the default constructor, using CREATOR for each child, so the
		// whole subtree is rebuilt recursively.
		source.readTypedList(childrens, Category.CREATOR);
	}
}
