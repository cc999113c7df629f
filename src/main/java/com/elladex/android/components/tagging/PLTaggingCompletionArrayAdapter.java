/*
 * Supplies rows for an auto-complete list of league participants, each a RelatedUsers item, drawn
 * with one of two layouts. The instance getView hands each item to the static getView. That method
 * builds a progress row for an item whose id is "preloader" and a user row for any other item. It
 * reuses convertView only when the view's tag shows it already holds the right layout: the string
 * "preloader" marks a progress row, and a ViewHolder marks a user row. keepObject supplies the
 * prefix test that the filtering base class applies.
 */
package com.elladex.android.components.tagging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.model.models.notifications.RelatedUsers;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.RelatedUserUtils;

import java.util.ArrayList;
import java.util.List;

public class PLTaggingCompletionArrayAdapter extends FilteredArrayAdapter<RelatedUsers> {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = "components.tagging.UserTaggingCompletionArrayAdapter";

    /**
     * Holds the same list object that was passed to the constructor and to the base adapter, so
     * getSize can count it.
     */
    private final List<RelatedUsers> list;
    /**
     * Avatar edge in pixels, read once from a dimension resource.
     */
    private final int avatarSize;

    public PLTaggingCompletionArrayAdapter(Context context, ArrayList<RelatedUsers> plUsers) {
        super(context, R.layout.comp_userlookup_row,plUsers);
        this.list = plUsers;
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.userTaggingAutoCompleteAvatarSize);
    }


    public static View getView(View convertView, ViewGroup parent, final RelatedUsers userLookupVO, Context context, PLTaggingCompletionArrayAdapter adapter, int avatarSize) {

        // Identify preloader views and take special action to them
        if (userLookupVO.getId().equals("preloader")) {
            // A recycled progress row is reused as it is; any other view, or no view, gets a
            // freshly inflated progress layout.
            if(convertView==null || !convertView.getTag().equals("preloader")){
                convertView = View.inflate(context, R.layout.comp_userlookup_progress, null);
            }
            // The tag lets later calls tell this view apart from a user row, whose tag is a
            // ViewHolder.
            convertView.setTag("preloader");
        }

        // Populate list items
        else {

            // Initialise UI
            ViewHolder viewHolder;
            // A progress row cannot be reused for a user, so a fresh row layout is inflated here.
            // Its child views are looked up once and cached in a ViewHolder stored as the tag.
            if(convertView==null || convertView.getTag().equals("preloader")){
                convertView = View.inflate(context, R.layout.comp_userlookup_row, null);

                viewHolder = new ViewHolder();
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.userLookupAvatar);
                viewHolder.displayname = (TextView) convertView.findViewById(R.id.userLookupDisplayName);
                viewHolder.username = (TextView) convertView.findViewById(R.id.userLookupUsername);
                viewHolder.verifiedIcon = (ImageView) convertView.findViewById(R.id.userLookupVerifiedAccountIcon);
                viewHolder.userLookupAvatarContainer = (RelativeLayout) convertView.findViewById(R.id.userLookupAvatarContainer);
                convertView.setTag(viewHolder);
            } else{
                // Any other recycled view was built by the branch above, so its tag is a
                // ViewHolder.
                viewHolder = ((ViewHolder)convertView.getTag());
            }

            // Populate UI
            if (userLookupVO.getAvatar() != null){
                // The image is loaded through the shared ImageLoader with the low-quality avatar
                // options.
                ImageLoader.getInstance().displayImage(userLookupVO.getAvatar().getUrl(), viewHolder.avatar,
                        ImageUtils.getAvatarOptionsLowQuality());
            }
            if(userLookupVO.getDisplayName()!=null){
                viewHolder.displayname.setText(userLookupVO.getDisplayName());
            }
            else{
                viewHolder.displayname.setText(userLookupVO.getDisplayName());
            }

            if (RelatedUserUtils.isVerified(userLookupVO)) {
                viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.verifiedIcon.setVisibility(View.GONE);
            }

            // The verified icon is always hidden
            viewHolder.verifiedIcon.setVisibility(View.GONE);

            // For the "empty" row the username goes into the display-name field and the avatar is
            // hidden. The username field keeps its recycled text; other rows show the avatar
            // again.
            if(userLookupVO.getId().equals("empty")){
                viewHolder.userLookupAvatarContainer.setVisibility(View.GONE);
                viewHolder.displayname.setText(userLookupVO.getUsername());
            }
            else{
                // The avatar is shown again here because a recycled row may come from an "empty"
                // item that hid it.
                viewHolder.userLookupAvatarContainer.setVisibility(View.VISIBLE);
                // A username "sam" is shown as "@sam".
                viewHolder.username.setText("@"+ userLookupVO.getUsername());
            }

        }

        return convertView;
    }


    static class ViewHolder {
        public ImageView avatar;
        protected TextView displayname;
        protected TextView username;
        public ImageView verifiedIcon;
        public RelativeLayout userLookupAvatarContainer;
    }


    /**
     * Counts the list given to the constructor, through the reference held in list.
     */
    public int getSize() {
        return list.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passes the item at position, this adapter's context and its avatar size to the static
        // method.
        return PLTaggingCompletionArrayAdapter.getView(convertView, parent, getItem(position), getContext(), this, avatarSize);
    }


    @Override
    protected boolean keepObject(RelatedUsers RelatedUsers, String mask) {
        // Keeps a user when the lowercased display name, if present, or the lowercased username
        // starts with mask. The mask itself is not lowercased here. For example, display name
        // "Anna" with mask "an" matches.
        return ((RelatedUsers.getDisplayName() != null && RelatedUsers.getDisplayName().toLowerCase().startsWith(mask)) || RelatedUsers.getUsername().toLowerCase().startsWith(mask));
    }
}
