/*
 * Supplies rows for a user-tagging auto-complete list of UserLookupResponse items. An item whose
 * id is "preloader" gets a progress row, and any other item gets a user row. The view tag records
 * which layout a view holds: the string "preloader" or a ViewHolder. convertView is reused only
 * for the matching kind. keepObject supplies the prefix test that the filtering base class
 * applies.
 */
package com.elladex.android.components.tagging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.UserLookupResponse;

import java.util.ArrayList;
import java.util.List;

public class UserTaggingCompletionArrayAdapter extends FilteredArrayAdapter<UserLookupResponse> {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = "components.tagging.UserTaggingCompletionArrayAdapter";

    private final List<UserLookupResponse> list;
    /**
     * Avatar edge in pixels, read from a dimension resource. It is used as both width and height
     * when asking the item for its image URL.
     */
    private final int avatarSize;

    public UserTaggingCompletionArrayAdapter(Context context, ArrayList<UserLookupResponse> userData) {
        super(context, R.layout.comp_userlookup_row,userData);
        this.list = userData;
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.userTaggingAutoCompleteAvatarSize);
    }


    public static View getView(View convertView, ViewGroup parent, final UserLookupResponse userLookupVO, Context context, UserTaggingCompletionArrayAdapter adapter, int avatarSize) {

        // Identify preloader views and take special action to them
        if (userLookupVO.id.equals("preloader")) {
            // Only a view already tagged as a progress row is reused; otherwise the progress
            // layout is inflated.
            if(convertView==null || !convertView.getTag().equals("preloader")){
                convertView = View.inflate(context, R.layout.comp_userlookup_progress, null);
            }
            convertView.setTag("preloader");
        }

        // Populate list items
        else {

            // Initialise UI
            ViewHolder viewHolder;
            // User rows are never built from a progress row. A new row layout is inflated, and its
            // children are looked up once into a ViewHolder kept as the tag.
            if(convertView==null || convertView.getTag().equals("preloader")){
                convertView = View.inflate(context, R.layout.comp_userlookup_row, null);

                viewHolder = new ViewHolder();
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.userLookupAvatar);
                viewHolder.displayname = (TextView) convertView.findViewById(R.id.userLookupDisplayName);
                viewHolder.username = (TextView) convertView.findViewById(R.id.userLookupUsername);
                viewHolder.verifiedIcon = (ImageView) convertView.findViewById(R.id.userLookupVerifiedAccountIcon);
                convertView.setTag(viewHolder);
            } else{
                // Views reaching here were created by the branch above, so the tag is a
                // ViewHolder.
                viewHolder = ((ViewHolder)convertView.getTag());
            }

            // Populate UI
            ImageLoader.getInstance().displayImage(userLookupVO.getImageUrl(avatarSize, avatarSize), viewHolder.avatar, ImageUtils.getAvatarOptionsLowQuality());
            if(userLookupVO.display_name!=null){
                viewHolder.displayname.setText(userLookupVO.display_name);
            }
            else{
                viewHolder.displayname.setText(userLookupVO.display_name);
            }
            // A username "sam" is shown as "@sam".
            viewHolder.username.setText("@"+userLookupVO.username);
            // Visibility is set in both branches because a recycled row may still carry the
            // previous user's state.
            if(userLookupVO.is_verified){
                viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.verifiedIcon.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    static class ViewHolder {
        public ImageView avatar;
        protected TextView displayname;
        protected TextView username;
        public ImageView verifiedIcon;
    }


    /**
     * Counts the list given to the constructor, through the reference kept in list.
     */
    public int getSize() {
        return list.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passes the item at position, this adapter's context and its avatar size to the static
        // method.
        return UserTaggingCompletionArrayAdapter.getView(convertView, parent, getItem(position), getContext(), this, avatarSize);
    }


    @Override
    protected boolean keepObject(UserLookupResponse userLookupVO, String mask) {
        // Keeps a user when the lowercased display name, if not null, or the lowercased username
        // starts with mask as given. Display name "Anna" is kept for mask "an". For mask "An" it
        // is kept only if the username matches.
        return ((userLookupVO.display_name != null && userLookupVO.display_name.toLowerCase().startsWith(mask)) || userLookupVO.username.toLowerCase().startsWith(mask));
    }
}
