/*
 * Inflates a layout into this card, then connects its horizontal RecyclerView to a
 * MoreStuffListAdapter and the see-all button to the click listener. An item click is turned into
 * its model through the adapter and passed on, while setStuffList turns Stuff into models with
 * StuffDataMapper and shows the list. hideHeader and hideList only hide parts of the layout.
 */
package com.dranotra.ui.widget.viewpager

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.dranotra.R
import com.dranotra.adapter.MoreStuffListAdapter
import com.dranotra.adapter.base.MultipleStateRecyclerAdapter
import com.dranotra.service.remote.response.Stuff
import com.dranotra.ui.model.HorizontalStuffModel
import com.dranotra.ui.model.mapper.StuffDataMapper

/**
 * A header (title and "see all" button) over a horizontal list of stuff cards.
 */
class HorizontalStuffView : CardView {

    interface OnClickItemListener {
        fun onClickStuff(stuff: HorizontalStuffModel)

        fun onClickSeeMore()
    }

    /**
     * Property initializers run before the constructor bodies, so the adapter already exists when
     * init hands it to the RecyclerView.
     */
    private val mAdapter = MoreStuffListAdapter()
    private var mOnClickItemListener: OnClickItemListener? = null

    /**
     * Set in init from the inflated layout; the public methods need it to have run.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mHeaderView: View
    private lateinit var mSeeAllButton: View

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflates the layout with this card as the root, so findViewById below finds its views.
        CardView.inflate(context, R.layout.layout_recyclerview_menu, this)
        mRecyclerView = findViewById(R.id.recyclerView)
        mHeaderView = findViewById(R.id.textViewHeader)
        mSeeAllButton = findViewById(R.id.buttonSeeAll)

        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : MultipleStateRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // If the adapter has no item at the position, or no listener is set, the click is
                // dropped.
                mAdapter.getItem(position)?.let { mOnClickItemListener?.onClickStuff(it) }
            }
        })
        mSeeAllButton.setOnClickListener { mOnClickItemListener?.onClickSeeMore() }
    }

    /**
     * Passing null stops both item and see-all clicks from being reported.
     */
    fun setOnClickItemListener(listener: OnClickItemListener?) {
        mOnClickItemListener = listener
    }

    /**
     * Replaces the cards with the given stuff and shows the list.
     */
    fun setStuffList(stuffList: List<Stuff>) {
        mAdapter.setItems(StuffDataMapper.toHorizontalStuffModelList(stuffList))
        // Shows the list again even after hideList, so a later hideList must follow this call.
        mRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Hides the title and the see-all button together; nothing in this class shows them again.
     */
    fun hideHeader() {
        mHeaderView.visibility = View.GONE
        mSeeAllButton.visibility = View.GONE
    }

    fun hideList() {
        mRecyclerView.visibility = View.GONE
    }
}
