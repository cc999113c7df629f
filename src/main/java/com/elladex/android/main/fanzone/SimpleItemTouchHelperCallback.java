/*
 * Connects ItemTouchHelper gestures to FanzonesReorderAdapter. A long press starts a drag, and
 * each step of the drag over another card goes to the adapter's onItemMove. View holders that
 * implement ItemTouchHelperViewHolder are told when a drag picks them up and when it ends.
 */
package com.elladex.android.main.fanzone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elladex.android.main.fanzone.adapter.FanzonesReorderAdapter;
import com.elladex.android.main.fanzone.interfaces.ItemTouchHelperViewHolder;

/**
 * Lets the fanzone cards be dragged into a new order after a long press. The header stays put and
 * no card can be dropped on it; nothing is swiped away.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final FanzonesReorderAdapter adapter;

    public SimpleItemTouchHelperCallback(FanzonesReorderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags mean the header can't be dragged at all.
        if (adapter.isHeader(viewHolder.getAdapterPosition())) {
            return 0;
        }
        // Drags may go in all four directions, and the swipe flags are zero.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refusing a move onto the header means no card can take its place.
        if (adapter.isHeader(target.getAdapterPosition())) {
            return false;
        }
        // The adapter reorders its data. Returning true tells ItemTouchHelper the move happened,
        // so the drag goes on from the new position.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is off.
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // At the end of a drag the idle call comes with a null holder, which instanceof also
        // filters out; the holder is reset in clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
