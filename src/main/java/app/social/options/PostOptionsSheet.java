/*
 * A bottom sheet that offers report and close for one post and passes the choice to
 * PostOptionsListener. The post and listener come through the constructor and are kept in fields.
 * Tapping either option calls the matching listener method and then dismisses the sheet.
 */
package app.social.options;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.color.LayoutIds;
import app.color.ViewIds;

public class PostOptionsSheet extends BottomSheetDialogFragment implements View.OnClickListener
{
    public SocialPost post;
    public PostOptionsListener listener;

    public PostOptionsSheet(SocialPost post,
                            PostOptionsListener listener)
    {
        this.post = post;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        return inflater.inflate(LayoutIds.post_option_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(ViewIds.report_post).setOnClickListener(this);
        view.findViewById(ViewIds.close_option).setOnClickListener(this);


    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Every dismissal calls onClose, so a report tap is followed by onClose, and a close tap
        // reaches onClose twice: once from onClick and once from here.
        listener.onClose(post);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == ViewIds.report_post)
        {
            listener.onReport(post);
        }
        else if (id == ViewIds.close_option)
        {
            listener.onClose(post);
        }

        // Runs after either option, so the sheet closes whatever the user picked.
        dismiss();
    }


    public interface PostOptionsListener
    {

        void onReport(SocialPost post);

        void onClose(SocialPost post);
    }
}
