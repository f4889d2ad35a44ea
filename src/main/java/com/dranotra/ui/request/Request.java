/*
 * Describes a screen to open as a fragment inside a generic holder activity. Callers or subclasses
 * set the fragment class, its argument bundle, theme, soft-input modes, intent flags, action and
 * host style through setters that only store values. buildIntent then reads every field at that
 * moment, packs them into an Intent under the string keys declared here, and picks one of three
 * holder activity classes. All setters must therefore run before buildIntent, and anything that
 * reads the Intent has to use these same keys.
 */
package com.dranotra.ui.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dranotra.R;
import com.dranotra.ui.base.DialogHolderActivity;
import com.dranotra.ui.base.FragmentHolderActivity;
import com.dranotra.ui.base.NoActionBarFragmentHolderActivity;

/**
 * 请求事物类，用于描述由一个请求事物。也可直接使用setFragmentName(Class)来实现更详细的定制。
 */
@SuppressWarnings("unused")
public abstract class Request {
    /**
     * 接收通知的activity
     */
    public static final String GCM_TARGET = Request.class.getName() + ":target";

    /**
     * 类名
     */
    public static final String TAG = Request.class.getName();

    /**
     * Activity主题id
     */
    public static final String THEME_RES_ID = Request.class.getName() + ":themeResId";

    /**
     * Fragment类名
     */
    public static final String FRAGMENT_NAME = Request.class.getName() + ":name";

    /**
     * Fragment构造参数
     */
    public static final String FRAGMENT_EXTRAS = Request.class.getName() + ":bundle";

    /**
     * 对于行为意向的Uri
     */
    public static final String INTENT_URI = Request.class.getName() + ":intent.url";

    /**
     * 限制软键盘行为
     */
    public static final String WINDOW_SOFT_INPUT = Request.class.getName() + ":softInput";

    /**
     * 默认主题id
     */
    public static final int DEFAULT_THEME_RES_ID = R.style.AppTheme_DranoTra;
    /**
     * 默认对话框主题id
     */
    public static final int DEFAULT_DIALOG_RES_ID = R.style.AppTheme_DranoTra_Dialog;

    /**
     * Activity主题ID
     */
    private int mThemeResId = DEFAULT_THEME_RES_ID;

    /**
     * Fragment类名
     */
    private String mFragmentName;

    /**
     * Extras
     */
    private Bundle mExtras;

    /**
     * 行为意向
     */
    private String mIntentAction;

    /**
     * intent flags
     */
    private int mIntentFlags;

    /**
     * 不要actionbar的activity
     */
    private boolean mIsNoActionbarActivity;

    /**
     * 软键盘行为
     */
    private int[] mSoftInput = new int[]{};

    /**
     * 是否是Dialog
     */
    private boolean mIsDialogActivity = false;

    /**
     * Leaves the fragment name null until setFragmentName is called, so a built Intent would carry
     * a null FRAGMENT_NAME.
     */
    public Request() {
    }

    /**
     * Passing null throws NullPointerException, because setFragmentName calls getName on the
     * class.
     */
    public Request(Class<? extends Fragment> fragmentClazz) {
        this();
        setFragmentName(fragmentClazz);
    }

    /**
     * 设置Fragment的类名
     *
     * @param fragmentClazz Fragment 类名
     */
    public void setFragmentName(Class<? extends Fragment> fragmentClazz) {
        // Only the class name is stored, so it travels through the Intent as a plain string.
        mFragmentName = fragmentClazz.getName();
    }

    /**
     * 生成要跳转的UI界面的Intent对象
     *
     * @param context 提供的Context对象
     * @return Intent 最终用于现实跳转的Intent对象
     */
    public Intent buildIntent(Context context) {
        // The extras bundle is stored as it stands, even when it is null; getExtras' fallback is
        // not used here.
        Intent intent = new Intent();
        intent.putExtra(FRAGMENT_NAME, mFragmentName);
        intent.putExtra(FRAGMENT_EXTRAS, mExtras);
        intent.putExtra(WINDOW_SOFT_INPUT, mSoftInput);
        intent.setFlags(mIntentFlags);
        intent.setAction(mIntentAction);
        // Dialog style wins over no-action-bar and ignores any custom theme. For example,
        // setDialogActivity(true), setNoActionbar(true) and setThemeResId(X) give
        // DialogHolderActivity with DEFAULT_DIALOG_RES_ID, and X is dropped.
        if (mIsDialogActivity) {
            intent.putExtra(THEME_RES_ID, DEFAULT_DIALOG_RES_ID);
            intent.setClass(context, DialogHolderActivity.class);
        } else if (mIsNoActionbarActivity) {
            intent.putExtra(THEME_RES_ID, mThemeResId);
            intent.setClass(context, NoActionBarFragmentHolderActivity.class);
        } else {
            intent.putExtra(THEME_RES_ID, mThemeResId);
            intent.setClass(context, FragmentHolderActivity.class);
        }
        return intent;
    }

    /**
     * 获取Fragment构造所需的参数
     */
    public Bundle getExtras() {
        // When no bundle has been set, each call returns a new empty Bundle that is not stored.
        // Changes to it are lost unless it is passed back through setExtras.
        return mExtras == null ? new Bundle() : mExtras;
    }

    /**
     * 设置Fragment构造所需的参数
     *
     * @param extras Fragment所需的参数包
     */
    public void setExtras(Bundle extras) {
        this.mExtras = extras;
    }

    /**
     * 设置Activity主题id
     *
     * @param themeResId activity主题id
     */
    public void setThemeResId(int themeResId) {
        this.mThemeResId = themeResId;
    }

    /**
     * 设置软键盘行为
     *
     * @param softInput 软键盘
     */
    public void setSoftInput(int[] softInput) {
        // Stored by reference and written as an int array extra. Several modes go in separate
        // entries rather than being ORed together.
        this.mSoftInput = softInput;
    }

    /**
     * 设置intent flags
     *
     * @param intentFlags intent flags
     */
    public void setIntentFlags(int intentFlags) {
        // Replaces every flag, because buildIntent uses setFlags. The default is 0.
        mIntentFlags = intentFlags;
    }

    public void setIntentAction(String action) {
        // A null action leaves the Intent without an action.
        mIntentAction = action;
    }

    /**
     * 设置是否为对话框样式
     *
     * @param dialogActivity 对话框样式
     */
    public void setDialogActivity(boolean dialogActivity) {
        mIsDialogActivity = dialogActivity;
    }

    /**
     * 设置是否带actionbar
     *
     * @param noActionbar actionbar
     */
    public void setNoActionbar(boolean noActionbar) {
        mIsNoActionbarActivity = noActionbar;
    }
}
