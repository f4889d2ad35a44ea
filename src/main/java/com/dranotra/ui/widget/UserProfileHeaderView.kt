/*
 * Shows a vertical profile header, fills in name, handle, avatar and description from a UserModel,
 * and passes taps on to lambdas the caller supplies. Assigning a model through setUserModel fires
 * the observable delegate, which calls displayUserProfileHeader. Each tap handler reads that same
 * field when tapped, so it passes the latest model, or null before any model is set. Counts, the
 * follower label and button visibility do not come from the model; the caller sets them through
 * the separate setters. Click wiring runs in onFinishInflate, so it depends on this view being
 * inflated from XML.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dranotra.R
import com.dranotra.extensions.decode
import com.dranotra.extensions.hide
import com.dranotra.extensions.loadAvatar
import com.dranotra.extensions.show
import com.dranotra.ui.model.UserModel
import kotlinx.android.synthetic.main.header_profile.view.*
import kotlin.properties.Delegates

class UserProfileHeaderView : LinearLayout {

    /**
     * Each callback is optional; while a slot is null the matching tap does nothing, because
     * bindEvent calls it through a safe-call invoke.
     */
    private var onClickUserProfileAvatar: ((UserModel?) -> Unit)? = null
    private var onClickUserProfileDescription: ((UserModel?) -> Unit)? = null
    /**
     * The follower and following callbacks receive only the model's id, not the whole model.
     */
    private var onClickFollower: ((String?) -> Unit)? = null
    private var onClickFollowing: ((String?) -> Unit)? = null
    private var onClickButtonFollowing: ((UserModel?) -> Unit)? = null
    private var onClickButtonPrivateMessage: ((UserModel?) -> Unit)? = null

    // Refreshes the header whenever a non-null model is assigned
    private var mUserModel: UserModel? by Delegates.observable<UserModel?>(null) { _, _, newValue ->
        if (newValue != null) {
            // This runs on every non-null assignment, so setting the same user again redraws the
            // header, while assigning null leaves the old text on screen.
            displayUserProfileHeader(newValue)
        }
    }

    /**
     * Every constructor runs init, so the inflated children exist before any setter or
     * onFinishInflate touches them.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindEvent()
    }

    private fun bindEvent() {
        profile_user_avatar.setOnClickListener { onClickUserProfileAvatar?.invoke(mUserModel) }
        profile_user_follower_box.setOnClickListener { onClickFollower?.invoke(mUserModel?.id) }
        profile_user_following_box.setOnClickListener { onClickFollowing?.invoke(mUserModel?.id) }
        buttonFollowing.setOnClickListener { onClickButtonFollowing?.invoke(mUserModel) }
        buttonPrivateMessage.setOnClickListener { onClickButtonPrivateMessage?.invoke(mUserModel) }
        profile_user_description.setOnClickListener { onClickUserProfileDescription?.invoke(mUserModel) }
    }

    private fun init(context: Context) {
        orientation = VERTICAL
        // Passing this as the root attaches the header's children directly inside this
        // LinearLayout, where the VERTICAL orientation stacks them.
        inflate(context, R.layout.header_profile, this)
    }

    fun setOnClickButtonPrivateMessage(listener: ((UserModel?) -> Unit)?) {
        onClickButtonPrivateMessage = listener
    }

    fun setOnClickDescription(listener: ((UserModel?) -> Unit)?) {
        onClickUserProfileDescription = listener
    }

    fun setButtonFollowingChecked(isChecked: Boolean) {
        buttonFollowing.isChecked = isChecked
        // The checked state and the left icon are switched together so they stay in step; the
        // other three sides get no drawable (0).
        if (isChecked) {
            buttonFollowing.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_following_dark, 0, 0, 0)
        } else {
            buttonFollowing.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_light, 0, 0, 0);
        }
    }

    fun setOnClickButtonFollowing(listener: ((UserModel?) -> Unit)?) {
        onClickButtonFollowing = listener
    }

    fun setOnClickUserProfileAvatar(listener: ((UserModel?) -> Unit)?) {
        onClickUserProfileAvatar = listener
    }

    fun setOnClickFollowing(listener: ((String?) -> Unit)?) {
        onClickFollowing = listener
    }

    fun setOnClickFollower(listener: ((String?) -> Unit)?) {
        onClickFollower = listener
    }

    fun setUserModel(mUserModel: UserModel) {
        this.mUserModel = mUserModel
    }

    fun setUsername(userName: String) {
        profile_user_name.text = userName
    }

    fun setUserId(userId: String) {
        profile_user_id.text = userId
    }

    fun setDescription(description: String) {
        // The description is capped at three lines with the " ...See More" suffix and made
        // clickable, so taps reach the description listener that bindEvent attached.
        profile_user_description.maxLines = 3
        profile_user_description.setEllipsisText(" ...See More")
        profile_user_description.text = description.decode()
        profile_user_description.isClickable = true
    }

    fun setUserAvatar(userAvatar: String?) {
        profile_user_avatar.loadAvatar(userAvatar, R.dimen.avatar_size_normal)
    }

    fun setFollowingAmount(amount: String){
        profile_user_following_amount.text = amount
    }

    fun setFollowerAmount(amount: String){
        profile_user_follower_amount.text = amount
    }

    fun setTextFollower(follower: String) {
        profile_user_follower_text.text = follower
    }

    fun setTextFollowingButton(followText: String) {
        buttonFollowing.text = followText
    }

    fun hideButtonFollowing() {
        buttonFollowing.hide()
    }

    fun showButtonFollowing() {
        buttonFollowing.show()
    }

    fun hidePrivateMessage() {
        buttonPrivateMessage.hide()
    }

    fun showPrivateMessage() {
        buttonPrivateMessage.show()
    }

    internal fun displayUserProfileHeader(userModel: UserModel) {
        setUsername(userModel.getFullname(false))
        setUserId(userModel.username)
        // This second call overwrites the first, so the id view ends up showing the handle; for
        // example, username "ana" is shown as "@ana".
        setUserId(String.format("@%s", userModel.username))
        setUserAvatar(userModel.avatar)
        // When detail is empty, setDescription is skipped and any description shown before stays
        // as it was.
        if (userModel.detail.isNotEmpty()) {
            setDescription(userModel.detail)
        }
    }
}
