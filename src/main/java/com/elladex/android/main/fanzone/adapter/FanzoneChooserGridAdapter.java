/*
 * Backs a grid of fanzone cards, where each cell shows a card's name, its avatar image and a
 * background that marks whether the card is selected. getView reuses recycled cells through a
 * ViewHolder stored as the cell's tag, and it records the card's position as the tag of the cell's
 * clickable container. The adapter is the click listener for every container: on a click it plays
 * a bounce animation, asks the Callback for the card's new selection state and repaints only that
 * container. setCards replaces the Cards object and asks the grid to rebind.
 */
package com.elladex.android.main.fanzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.main.fanzone.model.Card;
import com.elladex.android.main.fanzone.model.Cards;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.ImageUtils;

public class FanzoneChooserGridAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Caches the three child views so that a recycled cell does not have to be searched with
     * findViewById again.
     */
    private static class ViewHolder{
        LinearLayout container;
        TextView fanzone;
        ImageView logo;
    }

    private Callback callback;
    private Context context;
    private final LayoutInflater mInflater;
    private Cards mCards;
    private int avatarSize;

    public interface Callback {
        /**
         * Receives the adapter position of the tapped card and returns whether that card is now
         * selected; the return value alone decides which background the tapped container gets.
         */
        boolean clickedCard(int position);
    }

    public FanzoneChooserGridAdapter(Context context,
                                     Cards cards,
                                     Callback callback) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCards = cards;
        // Pixel size used as both the width and the height of the requested avatar image.
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.fanzoneAvatarSmallSize);
        this.callback = callback;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mCards.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mCards.getCards().get(position);
    }

    @Override
    public long getItemId(int position) {
        return mCards.getCards().get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(R.layout.fanzone_card, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.fanzone = (TextView) convertView.findViewById(R.id.fanzone_card_name);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.fanzone_card_logo);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.fanzone_chooser_card_container);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Card card = mCards.getCards().get(position);
        viewHolder.container.setOnClickListener(this);
        final boolean selected = card.isSelected();
        // The background comes from the card's stored flag on every bind, so a state shown after a
        // click survives rebinding only if the card's flag agrees with what the Callback returned.
        changeViewBackground(viewHolder.container, selected);
        // onClick reads this position back, so it must be reset on every bind; otherwise a
        // recycled container would report the position it showed before.
        viewHolder.container.setTag(position);
        viewHolder.fanzone.setText(card.getName());
        ImageLoader.getInstance().displayImage(ImageUtils.getImageURLWithDimensionsInPixels(DataUtils.getTaxonomyAvatarImageResizeURL(card.getTaxonomy()), avatarSize, avatarSize), viewHolder.logo, ImageUtils.getFanzoneImageOptions(true, false, true));
        return convertView;

    }

    public void setCards(Cards cards) {
        this.mCards = cards;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fanzone_chooser_card_container){
            // The tag is the Integer written in getView, and the cast unboxes it.
            final int position = (int) v.getTag();
            Animation animation =  AnimationUtils.loadAnimation(context, R.anim.bouncing_effect_2);
            v.startAnimation(animation);
            changeViewBackground(v, callback.clickedCard(position));
        }
    }

    private void changeViewBackground(View view, boolean state) {
        if(state)view.setBackgroundResource(R.drawable.fanzone_chooser_card_selected_background);
        else view.setBackgroundResource(R.drawable.fanzone_chooser_card_background);
    }
}
