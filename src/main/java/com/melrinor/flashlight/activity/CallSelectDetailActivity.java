package com.melrinor.flashlight.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bright.flashlight.free.R;

import java.util.ArrayList;

import app.ads.AppSettings;
import app.ads.BaseActivity;
import common.CallItem;
import app.ads.ProtocolKeys;

/**
 * Horizontal list of four call styles with a preview animation of the currently stored style.
 */
public class CallSelectDetailActivity extends BaseActivity {
    private ImageView backButton;
    private LottieAnimationView animationView;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.dh);
        animationView = (LottieAnimationView) findViewById(R.id.ep);
        recyclerView = (RecyclerView) findViewById(R.id.eq);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter();
        ArrayList<CallItem> items = new ArrayList<>();
        // The item order fixes the on-screen order. Each name must match a stored style name so
        // the selected mark can show.
        items.add(new CallItem(ProtocolKeys.keyName16, R.drawable.ip));
        items.add(new CallItem(ProtocolKeys.keyName19, R.drawable.hy));
        items.add(new CallItem(ProtocolKeys.keyName17, R.drawable.j3));
        items.add(new CallItem(ProtocolKeys.keyName18, R.drawable.kn));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void playAnimation() {
        // Spaces are removed to form asset names. For example, "Led Call" loads "LedCall.json"
        // with images from "LedCall_img".
        String animationName = AppSettings.getInstance().getQuinaryName().replace(" ", "");
        animationView.setAnimation(animationName + ".json");
        animationView.loop(true);
        animationView.setImageAssetsFolder(animationName + "_img");
        animationView.playAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);

        bindViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replayed on every resume so the preview tracks the stored name.
        playAnimation();
    }

    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<CallItem> items;

        private ItemAdapter() {}

        public void setItems(ArrayList<CallItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // An unset list reads as empty rather than throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final String selectedName = AppSettings.getInstance().getQuinaryName();
            final CallItem item = items.get(position);
            // equals is called on the stored name, so that name must not be null.
            if (selectedName.equals(item.getName())) {
                viewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedMark.setVisibility(View.GONE);
            }
            viewHolder.icon.setImageResource(item.getIconRes());
            viewHolder.label.setText(item.getName());
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppSettings.getInstance().setQuinaryName(item.getName());
                    playAnimation();
                    // Rebinds all rows so the old selection's mark is hidden and the new one
                    // shown.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CallSelectDetailActivity.this).inflate(R.layout.b0, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(view);
            return viewHolder;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout container;
            private View selectedMark;
            private ImageView icon;
            private TextView label;

            public ItemViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.e3);
                selectedMark = itemView.findViewById(R.id.j0);
                icon = (ImageView) itemView.findViewById(R.id.j1);
                label = (TextView) itemView.findViewById(R.id.e_);
            }
        }
    }
}
