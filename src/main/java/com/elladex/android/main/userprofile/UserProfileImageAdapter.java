/*
 * Shows each of a user's posts as a grid cell with a thumbnail and, for video attachments, a
 * clickable overlay. getView reuses cells through a ViewHolder kept in the view's tag. It reads
 * the post's attachment as a map, picks an image URL with getUrl and hands it to the Universal
 * Image Loader. The overlay's click handler either opens the post in the app or launches the
 * attachment's URL.
 */
package com.elladex.android.main.userprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.PostResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserProfileImageAdapter extends ArrayAdapter<PostResponse> {

    /**
     * Holds the two child views of a cell so that a reused cell can skip findViewById; it is
     * stored as the cell's tag.
     */
    static class ViewHolder
    {
        protected ImageView image;
        protected ImageView videoOverlay;
    }

    public UserProfileImageAdapter(Context context, List<PostResponse> objects) {
        super(context, R.layout.user_profile_networkimageview, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no cell to reuse, so one is inflated and given a
        // holder; otherwise the holder attached earlier is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.user_profile_networkimageview, null);
            viewHolder.videoOverlay = (ImageView) convertView.findViewById(R.id.userProfileVideoOverlay);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.userProfilePhotoVideo);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PostResponse post = getItem(position);
        // The attachment is read as a string-keyed map with entries such as "_type", "thumb" and
        // "url".
        LinkedHashMap attachment = (LinkedHashMap) post.attachment;
        String type = (String)attachment.get("_type");
        String url = getUrl(attachment, true);

        ImageLoader.getInstance().displayImage(url, viewHolder.image, ImageUtils.getCoverImageOptions());

        // Both branches set the overlay's visibility because cells are reused; a photo cell reused
        // from a video cell would otherwise still show the overlay.
        if (type.equals("video")) {
            viewHolder.videoOverlay.setVisibility(View.VISIBLE);
            viewHolder.videoOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at click time by position, so the URL comes from
                    // whatever the adapter holds then, while the launch for "elladex" uses
                    // the post captured at bind time.
                    String url = (String) ((Map)getItem(position).attachment).get("url");
                    // This choice reads the attachment's "type" entry, which is separate from the
                    // "_type" entry that decides whether the overlay is shown.
                    if (((Map)getItem(position).attachment).get("type").equals("elladex")) {
                        LaunchActivityUtils.launchPostViewActivity(getContext(), post, false);
                    } else {
                        LaunchActivityUtils.launchUrl(getContext(), url);
                    }
                }
            });
        }
        else {
            viewHolder.videoOverlay.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Videos always return "thumb", whatever getThumbnail is. Photos return "thumb" only when it
     * is present and getThumbnail is true, and "url" otherwise; any other "_type" gives null.
     * Example: a photo with thumb "t" and url "u" yields "t" for true and "u" for false.
     */
    private String getUrl(LinkedHashMap attachment, boolean getThumbnail) {
        String url = null;
        String type = (String)attachment.get("_type");

        if (type.equals("video")) {
            url = (String)attachment.get("thumb");
        }
        else if (type.equals("photo")) {
            if (attachment.get("thumb") != null && getThumbnail) {
                url = (String)attachment.get("thumb");
            }
            else {
                url = (String)attachment.get("url");
            }
        }

        return url;
    }

}
