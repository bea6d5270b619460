/*
 * Shows a bottom sheet with two options, a text post and a media post, and reports the tapped one
 * to a CreatePostListener before dismissing itself. The listener comes from the constructor. When
 * the framework rebuilds the sheet through the empty constructor, onAttach supplies it instead,
 * taking the parent fragment if there is one and otherwise the host context.
 */
package app.social.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.color.LayoutIds;
import app.color.ViewIds;

public class CreatePostDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public CreatePostListener listener;

    public CreatePostDialog(CreatePostListener listener) {
        this.listener = listener;
    }

    /**
     * The framework recreates a shown sheet with this one (after a rotation or a restore); the
     * listener is then the screen that showed it.
     */
    public CreatePostDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if that host does not implement CreatePostListener;
        // FeedFragment shows the sheet on its child fragment manager, so it is the parent found
        // here.
        if (listener == null) listener = (CreatePostListener) (getParentFragment() != null ? getParentFragment() : context);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.create_text_post){
            listener.onTextPostSelected();
        } else if (id == ViewIds.create_media_post){
            listener.onMediaPostSelected();
        }

        //dismiss dialog
        dismiss();
    }

    public interface CreatePostListener{
        void onTextPostSelected();
        void onMediaPostSelected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.create_post_option, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //instantiate views
        view.findViewById(ViewIds.create_text_post).setOnClickListener(this);
        view.findViewById(ViewIds.create_media_post).setOnClickListener(this);
    }
}
