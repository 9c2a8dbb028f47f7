// Stand-in for CarouselView's ImageListener: fills the ImageView of one page; see README.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {

    void setImageForPosition(int position, ImageView imageView);
}
