/*
 * A test screen that, once created, slides a button sideways on a 60 ms loop and jumps it back
 * once it passes the right edge. onCreate binds the container and button, then calls move, whose
 * runnable reposts itself through the button and is stored in moveRunnable so onDestroy can cancel
 * it. The offset field carries the next shift from one run to the next. Two click handlers show
 * toasts, and the first then calls press, which throws. A data-free Parcelable and a RecyclerView
 * holder for an ImageView are nested here.
 */
package com.lordalia.xiaoy.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;

import java.io.File;

public class TestActivity extends BaseActivity {

    private ImageView ivTest;
    private SimpleDraweeView sdvIcon;
    /**
     * Unscaled shift for the next run: 5 normally, or -755 for a single run after the button's
     * right edge passes 800.
     */
    int offset = 5;
    LinearLayout llContainer;
    Button button;
    /**
     * Holds the last posted run so onDestroy can remove it; each repost in move overwrites it.
     */
    Runnable moveRunnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        button = (Button)findViewById(R.id.button);

        move();

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending run; without this the loop would keep reposting and moving the
        // button after the activity is destroyed.
        button.removeCallbacks(moveRunnable);
        super.onDestroy();
    }

    // Shifts the button every 60 ms and wraps it back once it passes the right edge
    void move(){
        // Each run posts the next one, so the button shifts every 60 ms until onDestroy removes
        // the pending run.
        button.postDelayed(moveRunnable = new Runnable() {
            @Override
            public void run() {

                MLog.e("~~~~~~   button getLeft = "+button.getLeft()+" : "+button.getRight());
                button.offsetLeftAndRight(XiaoYApplication.int4scalX(offset));
                MLog.e("~~~~~~   button offset = "+button.getLeft()+" : "+button.getRight());
                // Reset to 5 on every run, so the -755 jump applies only once: a right edge of 803
                // sets offset to -755, and the next run moves the button back by the scaled 755.
                offset = 5;
                if (button.getRight() > 800){
                    offset = -755;
                }
                move();
            }
        }, 60);
    }
    private void circlePic(){
        RoundingParams roundingParams = RoundingParams.asCircle();
        sdvIcon.getHierarchy().setRoundingParams(roundingParams);
        final Uri default_uri = Uri.parse("res://" + getPackageName() + File.separator + "2130837570");
        sdvIcon.setImageURI(default_uri);
        Button button = new Button(this);
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }


    public void press(){
        String test = null;
        MLog.e("===========>>> 触发空指针 重启 ");
        // Calling toString on a null reference always throws NullPointerException.
        test.toString();
    }

    public void buttonOne(View view){
        Toast.makeText(this, "button one onclick ", Toast.LENGTH_LONG).show();
        press();
    }

    public void buttonTwo(View view){
        Toast.makeText(this, "button Two onclick ", Toast.LENGTH_LONG).show();

    }

    /**
     * Holds no data: writeToParcel writes nothing and the Parcel constructor reads nothing, so
     * writing and reading stay in step.
     */
    static class Model implements Parcelable{

        protected Model(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Under the Parcelable contract, Android rebuilds Model instances and arrays from a Parcel
         * through this static CREATOR.
         */
        public static final Creator<Model> CREATOR = new Creator<Model>() {
            @Override
            public Model createFromParcel(Parcel in) {
                return new Model(in);
            }

            @Override
            public Model[] newArray(int size) {
                return new Model[size];
            }
        };
    }

    /**
     * Uses the ImageView itself as the item's root view and keeps a typed reference to it for
     * binding.
     */
    class HolderView extends RecyclerView.ViewHolder {

        View view;
        public ImageView imageView;
        public HolderView(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
