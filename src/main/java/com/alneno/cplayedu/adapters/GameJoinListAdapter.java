/*
 * Shows one row per game participant in a RecyclerView, each with a name, a star bar for a score,
 * a submit button and a delete button. setItems, clear, removeItem and updateItem change the
 * adapter's own list and then tell the view which rows changed. A change on the star bar writes
 * the score into that row's table object and saves it through the manager. Submit and delete
 * clicks go to the listener with the row position, and getItem turns that position back into the
 * table object.
 */
package com.alneno.cplayedu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.interfaces.AdapterInterface;
import com.alneno.cplayedu.models.db.GameJoinListTable;
import com.alneno.cplayedu.models.dbmanager.GameJoinListManager;
import com.alneno.cplayedu.widgets.MStarBar;

import java.util.ArrayList;
import java.util.List;

public class GameJoinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GameJoinListTable> items;
    private Context context;
    private AdapterInterface listener;
    private GameJoinListManager manager;
    private LayoutInflater inflater;

    public GameJoinListAdapter(Context context, GameJoinListManager manager,
                               AdapterInterface listener) {
        this.context = context;
        // The adapter keeps its own list, and setItems copies the given rows into it, so later
        // changes to the caller's list show only after setItems is called again.
        items = new ArrayList<>();
        this.listener = listener;
        this.manager = manager;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<GameJoinListTable> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must lie between 0 and size minus 1, or List.remove throws
     * IndexOutOfBoundsException; only that one row is reported as removed.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void updateItem(GameJoinListTable table, int position) {
        items.set(position, table);
        notifyItemChanged(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        MStarBar starBar;
        Button subButton;
        Button deleteButton;
        LinearLayout contentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.itemGameJoinNameTv);
            starBar = itemView.findViewById(R.id.itemGameJoinMstarBar);
            subButton = itemView.findViewById(R.id.itemGameJoinSubBt);
            deleteButton = itemView.findViewById(R.id.itemGameJoinDeleteBt);
            contentLayout = itemView.findViewById(R.id.itemGameJoinContentLl);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GameJoinListTable gameJoinListTable = items.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // A row whose end time is 0 gets the grey color_EEEEEE background, and any other value
        // gets white, so a recycled view never keeps the colour of its last row.
        if (gameJoinListTable.getJoinGameEndTime() == 0) {
            itemHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.color_EEEEEE));
        } else {
            itemHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        }
        // Once a row is submitted, both the star bar and submit are locked; before that, submit is
        // on only for a score above 0, so a row with 0 stars stays unsubmittable until a star is
        // set.
        if (gameJoinListTable.getIsSubmission()) {
            itemHolder.starBar.setEnabled(false);
            itemHolder.subButton.setEnabled(false);
        } else {
            itemHolder.starBar.setEnabled(true);
            if (gameJoinListTable.getJoinStars() > 0) {
                itemHolder.subButton.setEnabled(true);
            } else {
                itemHolder.subButton.setEnabled(false);
            }
        }
        itemHolder.nameText.setText(gameJoinListTable.getJoinStudentName());
        itemHolder.starBar.setStarMark2(gameJoinListTable.getJoinStars());
        itemHolder.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mark is truncated to an int before it is stored, so 3.5 is saved as
                // 3, and then the listener is told.
                float joinStars = itemHolder.starBar.getStarMark();
                gameJoinListTable.setJoinStars((int) joinStars);
                // Submit and delete share one listener method, which can tell them apart only by
                // the clicked view v.
                listener.onAdapterItemClick(v, position);
            }
        });

        itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdapterItemClick(v, position);
            }
        });

        // Each star change truncates the mark, saves the row at once through updataById, and turns
        // submit on or off, so setting the mark back to 0 disables it again.
        itemHolder.starBar.setOnStarChangeListener(new MStarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                gameJoinListTable.setJoinStars((int) mark);
                manager.updataById(gameJoinListTable);
                if (mark > 0) {
                    itemHolder.subButton.setEnabled(true);
                } else {
                    itemHolder.subButton.setEnabled(false);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing false sizes the row with the parent's layout params without attaching it,
        // because RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_game_join_people_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public GameJoinListTable getItem(int position) {
        return items.get(position);
    }

}
