/*
 * Renders a user profile header row through UserProfileHeaderView: bind pushes the user, follower
 * and following counts, follow-button state, description and six click callbacks into the view,
 * and unbind clears those callbacks. Owner and non-owner rows differ only in whether the follow
 * and private-message buttons are shown and updated. When userModel is null bind changes nothing,
 * while unbind still clears the callbacks.
 */
package com.dranotra.adapter.epoxymodel

import android.content.res.Resources
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.decode
import com.dranotra.ui.model.UserModel
import com.dranotra.ui.widget.UserProfileHeaderView

@EpoxyModelClass(layout = R.layout.row_user_profile_headerview)
abstract class ProfileHeaderModel : EpoxyModelWithHolder<ProfileHeaderModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var userModel: UserModel? = null

    @EpoxyAttribute
    @JvmField
    protected var isFollowed: Boolean = false

    @EpoxyAttribute
    @JvmField
    protected var isOwner: Boolean = false

    @EpoxyAttribute
    @JvmField
    protected var followerAmount: Int = 0

    @EpoxyAttribute
    @JvmField
    protected var followingAmount: Int = 0

    @EpoxyAttribute
    @JvmField
    protected var onAvatarClickListener: ((UserModel?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var onFollowerClickListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var onFollowingClickListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var onDescriptionClickListener: ((UserModel?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var onClickButtonPrivateMessage: ((UserModel?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var onButtonFollowingClickListener: ((UserModel?) -> Unit)? = null

    /**
     * Takes every span of the grid, so the header fills a full row whatever the column count.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // A null userModel skips all updates, so a recycled view keeps its earlier content and
        // listeners.
        userModel?.let { userModel ->
            holder.userProfileHeaderView.apply {
                val res: Resources = resources
                setUserModel(userModel)

                // Negative counts leave the shown number unchanged; zero and above are displayed,
                // e.g. 0 shows "0".
                if (followerAmount > -1) {
                    setFollowerAmount(followerAmount.toString())
                }

                if (followingAmount > -1) {
                    setFollowingAmount(followingAmount.toString())
                }

                // Only counts above one use the plural label: 0 and 1 both get R.string.follower,
                // while 2 gets R.string.followers. The following label is not touched here.
                if (followerAmount > 1) {
                    setTextFollower(res.getString(R.string.followers))
                } else {
                    setTextFollower(res.getString(R.string.follower))
                }

                // For owners both buttons are hidden, and the follow button's text and checked
                // state are left as they were.
                if (isOwner) {
                    hideButtonFollowing()
                    hidePrivateMessage()
                } else {
                    showButtonFollowing()
                    showPrivateMessage()

                    if (isFollowed) {
                        setTextFollowingButton(res.getString(R.string.following))
                    } else {
                        setTextFollowingButton(res.getString(R.string.follow))
                    }

                    // The checked state tracks isFollowed together with the label chosen above.
                    setButtonFollowingChecked(isFollowed)
                }

                // Description is set from non-empty detail and cleared otherwise; the !! throws if
                // decode returns null.
                if (!userModel.detail.isNullOrEmpty()) {
                    setDescription(userModel.detail.decode()!!)
                } else {
                    setDescription("")
                }

                // Null listeners are passed through as null, so each callback can be left unset
                // per row.
                setOnClickUserProfileAvatar(onAvatarClickListener)
                setOnClickDescription(onDescriptionClickListener)
                setOnClickFollower(onFollowerClickListener)
                setOnClickFollowing(onFollowingClickListener)
                setOnClickButtonFollowing(onButtonFollowingClickListener)
                setOnClickButtonPrivateMessage(onClickButtonPrivateMessage)
            }

        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // All six callbacks are cleared so a recycled view cannot call back into this model's
        // lambdas.
        holder.userProfileHeaderView.setOnClickUserProfileAvatar(null)
        holder.userProfileHeaderView.setOnClickFollower(null)
        holder.userProfileHeaderView.setOnClickFollowing(null)
        holder.userProfileHeaderView.setOnClickDescription(null)
        holder.userProfileHeaderView.setOnClickButtonFollowing(null)
        holder.userProfileHeaderView.setOnClickButtonPrivateMessage(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.userProfileHeaderView)
        lateinit var userProfileHeaderView: UserProfileHeaderView
    }
}
