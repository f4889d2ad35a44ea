/*
 * Shows one group message as an inbox row through Epoxy, filling the ViewHolder's bound views from
 * a GroupMessageModel attribute. bind writes the quoted message text, the time, the sender name
 * and avatar, picks the background from the unread flag, wires the row click to
 * onItemClickListener, and either shows or clears the product image. Because Epoxy reuses holders,
 * each visual state is set on both paths, and unbind removes the click listener.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.clear
import com.dranotra.extensions.loadStuff
import com.dranotra.extensions.loadUser
import com.dranotra.ui.model.GroupMessageModel
import com.dranotra.ui.model.ImageModel

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.fragment_message_row_item)
abstract class MessageItemModel : EpoxyModelWithHolder<MessageItemModel.ViewHolder>() {

    @JvmField
    @EpoxyAttribute
    protected var message: GroupMessageModel? = null

    @JvmField
    @EpoxyAttribute
    protected var onItemClickListener: ((GroupMessageModel) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // Copied to a local val so the null check smart-casts, and so the click lambda keeps this
        // exact message.
        val message = message

        if (message != null) {
            val context = holder.textViewMessage.context

            val stuffTarget = message.stuffTarget
            val source = message.source
            val timeDiff = message.timeDiff
            // Image messages show the tap-to-see string in quotes. Otherwise a text of hi becomes
            // "hi" with its quotes, and a null or blank text gives an empty string.
            val messageDisplay = if (message.isImageMessage) {
                String.format("\"%s\"", context.getString(R.string.tap_see_image))
            } else {
                if (message.shortMessage.isNullOrBlank()) {
                    ""
                } else {
                    String.format("\"%s\"", message.shortMessage)
                }
            }
            holder.textViewMessage.text = messageDisplay
            holder.textViewMessageTime.text = timeDiff
            holder.textViewMessageUsername.apply {
                text = source.displayName
            }

            holder.imageViewUserAvatar.loadUser(source, R.dimen.avatar_size_small)

            // Both branches set a background, so a reused row never keeps the previous message's
            // unread colour.
            if (message.isNewMessage) {
                holder.layoutMessage.setBackgroundResource(R.color.alert_unread_bg)
            } else {
                holder.layoutMessage.setBackgroundResource(R.drawable.selector_inbox)
            }

            with(holder.layoutMessage) {
                setOnClickListener {
                    onItemClickListener?.invoke(message)
                }
            }

            //load product data
            stuffTarget?.let {
                holder.imageViewStuff.loadStuff(it.path.getImageWithSize(ImageModel.ImageSize.STUFF_120), R.dimen.grid_shop_stuff_size)
            }
            // With no product target the image is cleared and emptied, so a recycled row does not
            // show another message's product.
            if (stuffTarget == null) {
                holder.imageViewStuff.clear()
                holder.imageViewStuff.setImageDrawable(null)
            }
        }

    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Removing the listener stops a recycled holder from invoking the previous model's
        // message.
        holder.layoutMessage.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.layoutMessage)
        lateinit var layoutMessage: RelativeLayout

        // User
        @BindView(R.id.textViewUserName)
        lateinit var textViewMessageUsername: TextView

        @BindView(R.id.textViewMessage)
        lateinit var textViewMessage: TextView

        @BindView(R.id.textViewMessageTime)
        lateinit var textViewMessageTime: TextView

        // Product
        @BindView(R.id.imageViewStuff)
        lateinit var imageViewStuff: ImageView

        @BindView(R.id.imageViewUserAvatar)
        lateinit var imageViewUserAvatar: ImageView

    }
}
