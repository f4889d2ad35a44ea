/*
 * Holds the display state for a profile header row in fields inherited from ProfileHeaderModel:
 * follow and owner flags, follower and following counts, the user, and six click callbacks. Each
 * field has a setter that returns this, so calls chain, and a getter of the same name. The id,
 * layout, show and hide overrides only narrow the return type to ProfileHeaderModel_. reset sets
 * every field back to its Java default before the base reset. equals, hashCode and toString fold
 * in all eleven fields on top of the base class's own result, so two instances match only when
 * their base state and every field match.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;
import com.dranotra.ui.model.UserModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class ProfileHeaderModel_ extends ProfileHeaderModel {
  /**
   * Each setter returns this, so a caller can write isFollowed(true).followerAmount(12).id(1L) as
   * one expression.
   */
  public ProfileHeaderModel_ isFollowed(boolean isFollowed) {
    this.isFollowed = isFollowed;
    return this;
  }

  public boolean isFollowed() {
    return isFollowed;
  }

  /**
   * Callbacks of this shape receive a UserModel; null is accepted and stored as given, and reset
   * also returns them to null.
   */
  public ProfileHeaderModel_ onAvatarClickListener(
      @Nullable Function1<? super UserModel, Unit> onAvatarClickListener) {
    this.onAvatarClickListener = onAvatarClickListener;
    return this;
  }

  @Nullable
  public Function1<? super UserModel, Unit> onAvatarClickListener() {
    return onAvatarClickListener;
  }

  /**
   * Unlike the avatar callback, this one receives a String; the ? super String wildcard also
   * accepts a function written over CharSequence or Object.
   */
  public ProfileHeaderModel_ onFollowerClickListener(
      @Nullable Function1<? super String, Unit> onFollowerClickListener) {
    this.onFollowerClickListener = onFollowerClickListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onFollowerClickListener() {
    return onFollowerClickListener;
  }

  /**
   * Any int is stored without a range check, negatives included; reset restores 0.
   */
  public ProfileHeaderModel_ followerAmount(int followerAmount) {
    this.followerAmount = followerAmount;
    return this;
  }

  public int followerAmount() {
    return followerAmount;
  }

  public ProfileHeaderModel_ onFollowingClickListener(
      @Nullable Function1<? super String, Unit> onFollowingClickListener) {
    this.onFollowingClickListener = onFollowingClickListener;
    return this;
  }

  @Nullable
  public Function1<? super String, Unit> onFollowingClickListener() {
    return onFollowingClickListener;
  }

  /**
   * Nullable; equals treats two null users as equal, and hashCode counts a null user as 0.
   */
  public ProfileHeaderModel_ userModel(@Nullable UserModel userModel) {
    this.userModel = userModel;
    return this;
  }

  @Nullable
  public UserModel userModel() {
    return userModel;
  }

  public ProfileHeaderModel_ onButtonFollowingClickListener(
      @Nullable Function1<? super UserModel, Unit> onButtonFollowingClickListener) {
    this.onButtonFollowingClickListener = onButtonFollowingClickListener;
    return this;
  }

  @Nullable
  public Function1<? super UserModel, Unit> onButtonFollowingClickListener() {
    return onButtonFollowingClickListener;
  }

  public ProfileHeaderModel_ onDescriptionClickListener(
      @Nullable Function1<? super UserModel, Unit> onDescriptionClickListener) {
    this.onDescriptionClickListener = onDescriptionClickListener;
    return this;
  }

  @Nullable
  public Function1<? super UserModel, Unit> onDescriptionClickListener() {
    return onDescriptionClickListener;
  }

  public ProfileHeaderModel_ isOwner(boolean isOwner) {
    this.isOwner = isOwner;
    return this;
  }

  public boolean isOwner() {
    return isOwner;
  }

  public ProfileHeaderModel_ onClickButtonPrivateMessage(
      @Nullable Function1<? super UserModel, Unit> onClickButtonPrivateMessage) {
    this.onClickButtonPrivateMessage = onClickButtonPrivateMessage;
    return this;
  }

  @Nullable
  public Function1<? super UserModel, Unit> onClickButtonPrivateMessage() {
    return onClickButtonPrivateMessage;
  }

  public ProfileHeaderModel_ followingAmount(int followingAmount) {
    this.followingAmount = followingAmount;
    return this;
  }

  public int followingAmount() {
    return followingAmount;
  }

  /**
   * These overrides only call the base version and return this typed as ProfileHeaderModel_, so a
   * chain like id(1L).isOwner(true) still compiles after a base-class call.
   */
  @Override
  public ProfileHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProfileHeaderModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public ProfileHeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ProfileHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProfileHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProfileHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ProfileHeaderModel.ViewHolder createNewHolder() {
    return new ProfileHeaderModel.ViewHolder();
  }

  @Override
  public ProfileHeaderModel_ reset() {
    isFollowed = false;
    onAvatarClickListener = null;
    onFollowerClickListener = null;
    followerAmount = 0;
    onFollowingClickListener = null;
    userModel = null;
    onButtonFollowingClickListener = null;
    onDescriptionClickListener = null;
    isOwner = false;
    onClickButtonPrivateMessage = null;
    followingAmount = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ProfileHeaderModel_)) return false;
    if (!super.equals(o)) return false;

    ProfileHeaderModel_ that = (ProfileHeaderModel_) o;

    if (isFollowed != that.isFollowed) return false;
    // Null-safe comparison: if this side is null the other side must be null too; otherwise equals
    // is called on this side's value.
    if (onAvatarClickListener != null ? !onAvatarClickListener.equals(that.onAvatarClickListener) : that.onAvatarClickListener != null) return false;
    if (onFollowerClickListener != null ? !onFollowerClickListener.equals(that.onFollowerClickListener) : that.onFollowerClickListener != null) return false;
    if (followerAmount != that.followerAmount) return false;
    if (onFollowingClickListener != null ? !onFollowingClickListener.equals(that.onFollowingClickListener) : that.onFollowingClickListener != null) return false;
    if (userModel != null ? !userModel.equals(that.userModel) : that.userModel != null) return false;
    if (onButtonFollowingClickListener != null ? !onButtonFollowingClickListener.equals(that.onButtonFollowingClickListener) : that.onButtonFollowingClickListener != null) return false;
    if (onDescriptionClickListener != null ? !onDescriptionClickListener.equals(that.onDescriptionClickListener) : that.onDescriptionClickListener != null) return false;
    if (isOwner != that.isOwner) return false;
    if (onClickButtonPrivateMessage != null ? !onClickButtonPrivateMessage.equals(that.onClickButtonPrivateMessage) : that.onClickButtonPrivateMessage != null) return false;
    if (followingAmount != that.followingAmount) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the base hash and, for each field, multiplies by 31 and adds that field's hash,
    // with booleans as 1 or 0 and nulls as 0. It walks the same fields in the same order as
    // equals, so equal models hash alike. Example: with base 7 and isFollowed true, 31*7+1 = 218;
    // a null avatar callback then gives 31*218+0 = 6758. Overflow simply wraps in int arithmetic.
    int result = super.hashCode();
    result = 31 * result + (isFollowed ? 1 : 0);
    result = 31 * result + (onAvatarClickListener != null ? onAvatarClickListener.hashCode() : 0);
    result = 31 * result + (onFollowerClickListener != null ? onFollowerClickListener.hashCode() : 0);
    result = 31 * result + followerAmount;
    result = 31 * result + (onFollowingClickListener != null ? onFollowingClickListener.hashCode() : 0);
    result = 31 * result + (userModel != null ? userModel.hashCode() : 0);
    result = 31 * result + (onButtonFollowingClickListener != null ? onButtonFollowingClickListener.hashCode() : 0);
    result = 31 * result + (onDescriptionClickListener != null ? onDescriptionClickListener.hashCode() : 0);
    result = 31 * result + (isOwner ? 1 : 0);
    result = 31 * result + (onClickButtonPrivateMessage != null ? onClickButtonPrivateMessage.hashCode() : 0);
    result = 31 * result + followingAmount;
    return result;
  }

  @Override
  public String toString() {
    // Lists every field, then appends the base class's string after the closing brace.
    return "ProfileHeaderModel_{"
        + "isFollowed=" + isFollowed
        + ", onAvatarClickListener=" + onAvatarClickListener
        + ", onFollowerClickListener=" + onFollowerClickListener
        + ", followerAmount=" + followerAmount
        + ", onFollowingClickListener=" + onFollowingClickListener
        + ", userModel=" + userModel
        + ", onButtonFollowingClickListener=" + onButtonFollowingClickListener
        + ", onDescriptionClickListener=" + onDescriptionClickListener
        + ", isOwner=" + isOwner
        + ", onClickButtonPrivateMessage=" + onClickButtonPrivateMessage
        + ", followingAmount=" + followingAmount + '}'
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when the caller never calls layout(...).
    return R.layout.row_user_profile_headerview;
  }
}
