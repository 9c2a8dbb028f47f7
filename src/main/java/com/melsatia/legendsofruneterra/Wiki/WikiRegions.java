/*
 * Shows twenty-four card images fetched over the network, one in each numbered image view of the
 * fragment_regions layout. onCreateView inflates the layout, then for each slot looks up the view
 * by id and starts an asynchronous Glide request that loads a fixed image address into it. Every
 * request uses the same options: full disk caching, a fixed 340 by 512 decode size, a loading
 * placeholder and an error image. No state is kept between calls, so each time the fragment
 * creates its view, the views are rebuilt and every image is requested again.
 */
package com.melsatia.legendsofruneterra.Wiki;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;

/**
 * Declares no fields and no constructor, so the framework can recreate it through the implicit
 * no-argument constructor; all of its work happens in onCreateView.
 */
public class WikiRegions extends Fragment {
    /**
     * Returns the inflated layout at once. The images fill in later, as their loads finish off the
     * main thread, so this call never waits on the network.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and passing true would add it twice. The container is still passed so
        // the root's layout parameters are resolved against it.
        View view = inflater.inflate(R.layout.fragment_regions, container, false);

        // Each id from imageView1 to imageView24 must exist in fragment_regions, since
        // findViewById returns null for an id that is not in the inflated tree.
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        // Glide.with(this) ties the request to this fragment's lifecycle, so loads pause when it
        // stops and are cleared when it is destroyed. DiskCacheStrategy.ALL keeps both the
        // downloaded file and the resized result on disk, so a later visit can skip both the
        // download and the resize. override(340,512) decodes to exactly that size whatever the
        // view measures. At four bytes per pixel, each bitmap takes 340 × 512 × 4 = 696,320 bytes,
        // or about 16.7 MB for all twenty-four.
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01DE022.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView1);

        // Repeats the first slot's request and changes only the target view and the file name. The
        // twenty-four addresses fall into six runs of four, and each run shares a two-letter code
        // in its file name. This slot is the second of the first run.
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01DE045.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView2);

        ImageView imageView3 = view.findViewById(R.id.imageView3);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01DE012.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView3);

        // Closes the first run of four. Which image lands in which view depends only on the id
        // paired with each address, not on the layout's visual order.
        ImageView imageView4 = view.findViewById(R.id.imageView4);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01DE042.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView4);

        // Starts the second run of four addresses. Reordering blocks here changes nothing on
        // screen unless the id or the address in a block is changed.
        ImageView imageView5 = view.findViewById(R.id.imageView5);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01FR009.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView5);

        ImageView imageView6 = view.findViewById(R.id.imageView6);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01FR038.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView6);

        ImageView imageView7 = view.findViewById(R.id.imageView7);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01FR024.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView7);

        ImageView imageView8 = view.findViewById(R.id.imageView8);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01FR039.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView8);

        // Starts the third run. Glide's cache key for the resized copy includes the target size,
        // so changing the override values here would miss the cached resized images while still
        // reusing the stored originals.
        ImageView imageView9 = view.findViewById(R.id.imageView9);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01IO009.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView9);

        ImageView imageView10 = view.findViewById(R.id.imageView10);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01IO032.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView10);

        // The placeholder shows from the moment the request starts until the image arrives. No
        // listener is attached, so a failed download or decode shows only as error_card and
        // nothing is logged by this code.
        ImageView imageView11 = view.findViewById(R.id.imageView11);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01IO015.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView11);

        ImageView imageView12 = view.findViewById(R.id.imageView12);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01IO041.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView12);

        // Starts the fourth run. As in every slot, the request is made against the freshly
        // inflated view, so a recreated fragment issues a new request rather than reusing an old
        // one.
        ImageView imageView13 = view.findViewById(R.id.imageView13);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01SI053.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView13);

        ImageView imageView14 = view.findViewById(R.id.imageView14);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01SI030.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView14);

        ImageView imageView15 = view.findViewById(R.id.imageView15);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01SI052.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView15);

        ImageView imageView16 = view.findViewById(R.id.imageView16);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01SI042.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView16);

        // Starts the fifth run. Repeat visits are usually served from Glide's memory or disk cache
        // rather than the network, because these addresses and options never change.
        ImageView imageView17 = view.findViewById(R.id.imageView17);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01PZ008.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView17);

        ImageView imageView18 = view.findViewById(R.id.imageView18);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01PZ036.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView18);

        ImageView imageView19 = view.findViewById(R.id.imageView19);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01PZ040.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView19);

        ImageView imageView20 = view.findViewById(R.id.imageView20);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01PZ056.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView20);

        // Starts the sixth and last run. Adding a slot means adding a matching imageView id to
        // fragment_regions and another block like this one.
        ImageView imageView21 = view.findViewById(R.id.imageView21);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01NX020.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView21);

        ImageView imageView22 = view.findViewById(R.id.imageView22);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01NX042.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView22);

        ImageView imageView23 = view.findViewById(R.id.imageView23);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01NX006.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView23);

        // Last slot. Its request is started before the method returns, like the other
        // twenty-three, and completes on its own.
        ImageView imageView24 = view.findViewById(R.id.imageView24);
        Glide
                .with(this)
                .load("https://dd.b.pvp.net/0_9_3_0/set1/en_us/img/cards/01NX038.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(340,512)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(imageView24);

        // The caller receives the layout with all twenty-four requests in flight. Each view shows
        // loading_card until its image or error_card replaces it.
        return view;
    }
}
