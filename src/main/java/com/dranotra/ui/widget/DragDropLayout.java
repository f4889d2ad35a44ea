package com.dranotra.ui.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranotra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets any ImageView inside this layout be long-pressed and dropped onto another one to swap their
 * places.
 */
public class DragDropLayout extends LinearLayout implements View.OnLongClickListener, View.OnDragListener {

    public DragDropLayout(Context context) {
        this(context, null);
    }

    public DragDropLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragDropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Wiring happens once, after inflation. ImageViews added later get no listeners. The walk
        // includes this layout itself.
        for (View view : getAllChildrenBFS(this)) {
            if (view instanceof ImageView) {
                view.setOnLongClickListener(this);
                view.setOnDragListener(this);
                // The tag must be a CharSequence, because onLongClick casts it into the clip item.
                view.setTag("tag");
            }
        }
    }

    /**
     * The dragged view is passed as local state so onDrag can find it. It is hidden here and shown
     * again on ACTION_DRAG_ENDED.
     */
    @Override
    public boolean onLongClick(View view) {
        // Create a string for the clip data type
        final String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        // Create a new clip item from the view's tag
        final ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());
        // Create the clip data using the item
        final ClipData dragData = new ClipData(view.getTag().toString(), clipDescription, item);
        // Instantiate the drag shadow builder
        final View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
        // Start the drag
        view.startDrag(dragData, myShadow, view, 0);
        // Hide original view
        view.setVisibility(INVISIBLE);
        // return true to indicate that we handled this input event
        return true;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        final View droppedImageView = (View) event.getLocalState();
        final int dragAction = event.getAction();
        boolean eventHandled = false;

        // Every wired ImageView receives every drag event, so the STARTED and ENDED cases run once
        // per listener.
        switch (dragAction) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Hide dragged view while dragging
                setVisibility(droppedImageView, false);
                // Successfully handled dragging event
                eventHandled = true;
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                // Start shaking the drop target preview
                shakeView(view);

                // Successfully handled dragging event
                eventHandled = true;
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                // Successfully handled dragging event
                eventHandled = true;
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                // Clear any shaking animations that were triggered by having this view be
                // the target of a drop
                clearShake(view);
                // Successfully handled dragging event
                eventHandled = true;
                break;

            case DragEvent.ACTION_DROP:
                // Clear any shaking animations that were triggered by having this view be
                // the target of a drop
                clearShake(view);
                // Swap residing view with the one being dragged upon
                swapView(droppedImageView, view);
                // Successfully handled dragging event
                eventHandled = true;
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // Show hidden view again
                setVisibility(droppedImageView, true);
                // Successfully handled dragging event
                eventHandled = true;
                break;

            default:
                // Any action outside these six throws.
                throw new IllegalMonitorStateException("Unknown action type received by OnDragListener.");
        }

        return eventHandled;
    }

    // Set desired visibility on given view without changing the state of any objects
    private void setVisibility(final View view, final boolean visible) {
        // The change is posted, so it runs on a later UI-thread pass rather than during event
        // dispatch.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visible ? VISIBLE : INVISIBLE);
            }
        });
    }

    /**
     * Both indices are read before any removal. In a shared parent [B, A], dropping A onto B gives
     * remove A → [B], add A at 0 → [A, B], remove B → [A], add B at 1 → [A, B]. Layout params are
     * exchanged so each view takes the other's slot settings.
     */
    private void swapView(View firstView, View secondView) {
        ViewGroup.LayoutParams firstLayoutParams = firstView.getLayoutParams();
        ViewGroup.LayoutParams secondLayoutParams = secondView.getLayoutParams();

        ViewGroup firstParent = getParent(firstView);
        ViewGroup secondParent = getParent(secondView);

        int firstNewIndex = firstParent.indexOfChild(firstView);
        int secondNewIndex = secondParent.indexOfChild(secondView);

        firstParent.removeView(firstView);
        secondParent.addView(firstView, secondNewIndex);

        secondParent.removeView(secondView);
        firstParent.addView(secondView, firstNewIndex);

        firstView.setLayoutParams(secondLayoutParams);
        secondView.setLayoutParams(firstLayoutParams);

        invalidate();
    }

    private ViewGroup getParent(View view) {
        return (ViewGroup) view.getParent();
    }

    /**
     * Triggers given view to start shaking
     * @param view View to start shaking
     */
    private void shakeView(View view) {
        view.startAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.shake)
        );
    }

    /**
     * Clears shaking animation from given view
     * @param view View to stop shaking
     */
    private void clearShake(View view) {
        view.clearAnimation();
    }

    private List<View> getAllChildrenBFS(View v) {
        List<View> visited = new ArrayList<View>();
        List<View> unvisited = new ArrayList<View>();
        unvisited.add(v);

        while (!unvisited.isEmpty()) {
            int index = 0;
            // Removing from the front gives breadth-first order, with the root listed first.
            View child = unvisited.remove(index);
            visited.add(child);

            if (!(child instanceof ViewGroup)) continue;
            ViewGroup group = (ViewGroup) child;

            int childCount = group.getChildCount();
            for (int i=0; i<childCount; i++) unvisited.add(group.getChildAt(i));
        }

        return visited;
    }
}
