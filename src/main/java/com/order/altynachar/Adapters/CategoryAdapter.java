/*
 * Binds Category items to grid thumbnails: each cell shows the category name and an image that
 * Glide loads from a URL built from the category id. The category's update time is parsed into
 * milliseconds and placed in Glide's cache signature, so the cached image is replaced once that
 * time changes. RecyclerTouchListener runs every touch on the RecyclerView through a
 * GestureDetector. A single tap calls ClickListener.onClick, and a long press calls onLongClick,
 * each with the child view under the finger and its position.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.order.altynachar.Classes.Category;
import com.order.altynachar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CategoryAdapter  extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<Category> categories;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView catTitle;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            catTitle = view.findViewById(R.id.catTitle);

        }
    }


    public CategoryAdapter(Context mContext, List<Category> categories) {
        this.mContext = mContext;
        this.categories = categories;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_thumbnail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = categories.get(position);
        // The image path depends only on the category id. For example, id 12 gives
        // ".../img/c/12.jpg".
        String imageURL =("http://www.shop.example/img/c/" + category.getIdCategory() + ".jpg");


        System.out.println("category date " + category.getDateUpd());
        holder.catTitle.setText(category.getName());
        // The update time must match "yyyy-MM-dd HH:mm:ss". If parsing fails, the stack trace is
        // printed and date stays null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(category.getDateUpd().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable time becomes 0, so those categories are cached under the name and a fixed
        // timestamp. Their image is not refreshed when the time changes.
        long timeInMilliseconds = date != null ? date.getTime() : 0;

        // the update time is part of the cache signature so a changed image is reloaded
        Glide.with(mContext).load(imageURL)
                .thumbnail(0.5f)
                .placeholder(R.drawable.cekic_1)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(DrawableTransitionOptions.withCrossFade())
               .signature(new MediaStoreSignature(category.getName(),timeInMilliseconds,0))
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on a RecyclerView into click and long-click callbacks without each item
     * view needing its own listener.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private CategoryAdapter.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final CategoryAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent report true on
            // the lifting event of a tap, and that is the only signal that triggers onClick below.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    System.out.println("category basyldy");
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is handled inside the detector callback, because
                    // onInterceptTouchEvent sees no separate event for it. The child is found from
                    // the press coordinates and may be null over empty space.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every event is fed to the detector, but onClick fires only when the detector reports
            // a completed single tap over a child.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never takes the gesture away, so the RecyclerView keeps scrolling
            // and its children still get their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

    }


}
