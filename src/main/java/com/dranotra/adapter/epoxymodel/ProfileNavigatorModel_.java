/*
 * Carries the state of a profile navigator row in fields inherited from ProfileNavigatorModel: a
 * point count, a user name, owner and shop-owner flags, and four no-argument click callbacks. Each
 * field has a chainable setter and a getter of the same name. The id, layout, show and hide
 * overrides are re-declared only so they return ProfileNavigatorModel_. reset clears all eight
 * fields before the base reset. equals, hashCode and toString each start from the base result and
 * then cover the eight fields in one fixed order.
 */
package com.dranotra.adapter.epoxymodel;

import android.support.annotation.LayoutRes;

import com.dranotra.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public class ProfileNavigatorModel_ extends ProfileNavigatorModel {
  /**
   * Stored as given with no range check; reset restores 0.
   */
  public ProfileNavigatorModel_ point(int point) {
    this.point = point;
    return this;
  }

  public int point() {
    return point;
  }

  /**
   * Function0<Unit> callbacks take no arguments, unlike the header model's callbacks, which
   * receive a UserModel or a String; null is stored as given.
   */
  public ProfileNavigatorModel_ onClickShopNavigator(@Nullable Function0<Unit> onClickShopNavigator) {
    this.onClickShopNavigator = onClickShopNavigator;
    return this;
  }

  @Nullable
  public Function0<Unit> onClickShopNavigator() {
    return onClickShopNavigator;
  }

  public ProfileNavigatorModel_ onClickButtonMyOrderListener(
      @Nullable Function0<Unit> onClickButtonMyOrderListener) {
    this.onClickButtonMyOrderListener = onClickButtonMyOrderListener;
    return this;
  }

  @Nullable
  public Function0<Unit> onClickButtonMyOrderListener() {
    return onClickButtonMyOrderListener;
  }

  /**
   * isShopOwner and isOwner are separate flags; setting one never changes the other.
   */
  public ProfileNavigatorModel_ isShopOwner(boolean isShopOwner) {
    this.isShopOwner = isShopOwner;
    return this;
  }

  public boolean isShopOwner() {
    return isShopOwner;
  }

  public ProfileNavigatorModel_ onClickButtonMyShopListener(
      @Nullable Function0<Unit> onClickButtonMyShopListener) {
    this.onClickButtonMyShopListener = onClickButtonMyShopListener;
    return this;
  }

  @Nullable
  public Function0<Unit> onClickButtonMyShopListener() {
    return onClickButtonMyShopListener;
  }

  public ProfileNavigatorModel_ isOwner(boolean isOwner) {
    this.isOwner = isOwner;
    return this;
  }

  public boolean isOwner() {
    return isOwner;
  }

  /**
   * Nullable; equals treats two null names as equal, and hashCode counts null as 0.
   */
  public ProfileNavigatorModel_ userName(@Nullable String userName) {
    this.userName = userName;
    return this;
  }

  @Nullable
  public String userName() {
    return userName;
  }

  public ProfileNavigatorModel_ onClickButtonMyPointListener(
      @Nullable Function0<Unit> onClickButtonMyPointListener) {
    this.onClickButtonMyPointListener = onClickButtonMyPointListener;
    return this;
  }

  @Nullable
  public Function0<Unit> onClickButtonMyPointListener() {
    return onClickButtonMyPointListener;
  }

  /**
   * Each override calls the base version and returns this as ProfileNavigatorModel_, so a chain
   * keeps the subclass type.
   */
  @Override
  public ProfileNavigatorModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileNavigatorModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProfileNavigatorModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public ProfileNavigatorModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ProfileNavigatorModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProfileNavigatorModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProfileNavigatorModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ProfileNavigatorModel.ViewHolder createNewHolder() {
    return new ProfileNavigatorModel.ViewHolder();
  }

  @Override
  public ProfileNavigatorModel_ reset() {
    point = 0;
    onClickShopNavigator = null;
    onClickButtonMyOrderListener = null;
    isShopOwner = false;
    onClickButtonMyShopListener = null;
    isOwner = false;
    userName = null;
    onClickButtonMyPointListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ProfileNavigatorModel_)) return false;
    if (!super.equals(o)) return false;

    ProfileNavigatorModel_ that = (ProfileNavigatorModel_) o;

    if (point != that.point) return false;
    if (onClickShopNavigator != null ? !onClickShopNavigator.equals(that.onClickShopNavigator) : that.onClickShopNavigator != null) return false;
    if (onClickButtonMyOrderListener != null ? !onClickButtonMyOrderListener.equals(that.onClickButtonMyOrderListener) : that.onClickButtonMyOrderListener != null) return false;
    if (isShopOwner != that.isShopOwner) return false;
    if (onClickButtonMyShopListener != null ? !onClickButtonMyShopListener.equals(that.onClickButtonMyShopListener) : that.onClickButtonMyShopListener != null) return false;
    if (isOwner != that.isOwner) return false;
    if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
    if (onClickButtonMyPointListener != null ? !onClickButtonMyPointListener.equals(that.onClickButtonMyPointListener) : that.onClickButtonMyPointListener != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Same 31-multiplier scheme as equals' field order. Example: base 3 and point 5 give 31*3+5 =
    // 98; a null shop callback then gives 31*98+0 = 3038.
    int result = super.hashCode();
    result = 31 * result + point;
    result = 31 * result + (onClickShopNavigator != null ? onClickShopNavigator.hashCode() : 0);
    result = 31 * result + (onClickButtonMyOrderListener != null ? onClickButtonMyOrderListener.hashCode() : 0);
    result = 31 * result + (isShopOwner ? 1 : 0);
    result = 31 * result + (onClickButtonMyShopListener != null ? onClickButtonMyShopListener.hashCode() : 0);
    result = 31 * result + (isOwner ? 1 : 0);
    result = 31 * result + (userName != null ? userName.hashCode() : 0);
    result = 31 * result + (onClickButtonMyPointListener != null ? onClickButtonMyPointListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileNavigatorModel_{"
        + "point=" + point
        + ", onClickShopNavigator=" + onClickShopNavigator
        + ", onClickButtonMyOrderListener=" + onClickButtonMyOrderListener
        + ", isShopOwner=" + isShopOwner
        + ", onClickButtonMyShopListener=" + onClickButtonMyShopListener
        + ", isOwner=" + isOwner
        + ", userName=" + userName
        + ", onClickButtonMyPointListener=" + onClickButtonMyPointListener + '}'
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when no layout(...) call overrides it.
    return R.layout.row_user_profile_navigator_view;
  }
}
