package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item of a list shown through view holders of type VH; items may nest under a parent.
 */
public interface ViewHolderAdapter<T, VH extends RecyclerView.ViewHolder> {
    /**
     * Makes the given adapter this one's parent; returns this.
     */
    ViewHolderAdapter setParentAdapter(ViewHolderAdapter parentAdapter);
}
