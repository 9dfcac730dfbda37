/*
 * Collects a game comment made of a star rating, free text and quick-pick tag chips that append
 * their labels to the text. onCreate binds views and hooks focus effects, with analytics page
 * start and end tied to show and dismiss. It then lays the tags out three per row. Submitting
 * requires non-empty text of at most 200 characters. The text is posted as a form with the score,
 * game id and user uuid through OkHttp, carrying the shared API headers. The dialog dismisses
 * without waiting for the reply, which is reported to the TauntCallback, so setCallback must come
 * first.
 */
package com.lordalia.xiaoy.moduler.dialog;

import com.lordalia.xiaoy.data.remote.ServerHost;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.serializer.JsonParser;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.widget.CommentTag;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.gamedetail.TauntResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import rx.functions.Action1;

public class TauntDialog extends Dialog {

    private TextView titleView;
    private RelativeLayout tagContainer;
    private RatingBar ratingBar;
    private EditText contentEdit;
    private Button commitButton;
    private BorderFrameLayout commitBorder;
    Context context;
    /**
     * Default chip labels. setTagLabels can replace them, but only before onCreate, since
     * addTagViews reads them once.
     */
    private String[] tagLabels = {"游戏非常耐玩，大赞", "操作略有卡顿", "界面漂亮，赞道爆", "操作人性化，好评"};

    private Action1<HashMap<String, String>> resultCallback;
    /**
     * Sent as gid and uuid with each submission, so both should be set before the user can submit.
     */
    private String gameId;
    private String userUuid;

    public TauntDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TauntDialog(Context context) {
        this(context, R.style.detail_dialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this order
        // is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.view_player_taunt);
        bindViews();
        setupTags();
    }


    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.tvTauntTitle);
        this.titleView = (TextView) findViewById(R.id.tvTauntTitle);
        this.tagContainer = (RelativeLayout) findViewById(R.id.llTags);
        this.ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        this.contentEdit = (EditText) findViewById(R.id.edtTaunt);
        this.commitButton = (Button) findViewById(R.id.btnTauntCommit);
        this.commitBorder = (BorderFrameLayout) findViewById(R.id.btn_border);

        ratingBar.setFocusable(true);
        // Enlarges the rating bar to 120% while it has focus.
        ratingBar.setOnFocusChangeListener((v, hasFocus) -> scaleOnFocus(v, hasFocus));
        // Pointing left and right focus at the bar itself keeps focus from leaving it on those
        // keys.
        ratingBar.setNextFocusLeftId(ratingBar.getId());
        ratingBar.setNextFocusRightId(ratingBar.getId());

        // Pressing up from the text field returns focus to the rating bar.
        contentEdit.setNextFocusUpId(ratingBar.getId());
        commitButton.setOnClickListener(submitClickListener);
        commitButton.setOnFocusChangeListener((v, hasFocus) -> updateCommitBorder(v, hasFocus));
        // Page start on show and page end on dismiss form a matched pair for the game_comment
        // analytics page.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                StatisticsUtils.onPageStart(getContext(), "game_comment", "game_comment");
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StatisticsUtils.onPageEnd(getContext(), "game_comment", "game_comment");
            }
        });
    }

    private static void scaleOnFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            view.setScaleX(1.2f);
            view.setScaleY(1.2f);
        } else {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
    }

    /**
     * The border frame around the submit button mirrors its focus state.
     */
    private void updateCommitBorder(View v, boolean hasFocus) {
        if (hasFocus) {
            commitBorder.showBorder();
        } else {
            commitBorder.hideBorder();
        }
    }

    private void setupTags() {
        addTagViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * The attributes are changed after super.show(), once the window exists. The window is
     * stretched to fill the screen and the decor view gets a 21 dp inset on every side.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        int padding = AutoSizeUtils.dp2px(getContext(), 21f);
        getWindow().getDecorView().setPadding(padding, padding, padding, padding);
        getWindow().setAttributes(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Appends the tapped chip's text to the comment, with a comma before it unless the field is
     * empty: two taps on an empty field give "A,B". The cursor is then moved to the end so typing
     * continues after the tag.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Editable editable;
            if (TauntDialog.this.contentEdit.getText().toString().length() == 0) {
                editable = TauntDialog.this.contentEdit.getEditableText().append(((CommentTag) v).getText());
            } else {
                editable = TauntDialog.this.contentEdit.getEditableText().append("," + ((CommentTag) v).getText());
            }
            TauntDialog.this.contentEdit.setText(editable);

            CharSequence text = TauntDialog.this.contentEdit.getText();
            if (!TextUtils.isEmpty(text)) {
                TauntDialog.this.contentEdit.setSelection(text.length());
            }
            StatisticsUtils.onEvent(getContext(), "game_comment_label");
        }
    };


    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Empty text does nothing at all. Text over 200 characters shows a toast and keeps the
            // dialog open.
            if (!TextUtils.isEmpty(TauntDialog.this.contentEdit.getText())) {
                if (TauntDialog.this.contentEdit.getText().toString().length() > 200) {
                    CustomToast.getInstance(getContext()).showText("输入长度不能超过200个字");
                    return;
                }
                HashMap<String, String> data = new HashMap<>();
                data.put("content", TauntDialog.this.contentEdit.getText().toString());
                data.put("score", "" + TauntDialog.this.ratingBar.getRating() * 2.0f);
                data.put("gid", gameId);
                data.put("uuid", userUuid);
                data.put("remarkTags", "");
                // The request is only enqueued here. The dialog dismisses at once and the outcome
                // arrives later through callback.
                submitComment();
                TauntDialog.this.dismiss();
                StatisticsUtils.onEvent(getContext(), "game_comment_submit");
            }
        }
    };

    /**
     * Places the tags on a fixed three-column grid inside the RelativeLayout, using margins from
     * its top-left corner.
     */
    private void addTagViews() {
        // rowCount is the ceiling of labels divided by 3. For the four default labels, 4 % 3 = 1
        // gives 1 and 4 / 3 = 1 adds 1, so there are 2 rows.
        int rowCount = tagLabels.length % 3 == 0 ? 0 : 1;
        rowCount += tagLabels.length / 3;
        final int height = AutoSizeUtils.dp2px(getContext(), 49f);
        final int width = AutoSizeUtils.dp2px(getContext(), 179f);
        int vMargin = AutoSizeUtils.dp2px(getContext(), 0f);
        int hMargin = AutoSizeUtils.dp2px(getContext(), 2f);

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < 3; j++) {
                int index = i * 3 + j;
                // The last row may be partial; the loop stops once the labels run out.
                if (index >= tagLabels.length) {
                    break;
                }
                CommentTag tagView = new CommentTag(getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                // Offsets grow by one cell per row and column. With the default sizes, the fourth
                // tag (i = 1, j = 0) gets a topMargin of 49 dp, and the second tag (j = 1) gets a
                // leftMargin of 2 + 179 = 181 dp.
                if (i != 0) {
                    params.topMargin = (vMargin + height) * i;
                }
                if (j != 0) {
                    params.leftMargin = (hMargin + width) * j;
                }
                tagView.setLayoutParams(params);
                tagView.setText(tagLabels[index]);
                tagView.setOnClickListener(tagClickListener);
                tagContainer.addView(tagView);
            }
        }
    }

    /**
     * A null or empty array is ignored, keeping the current labels.
     */
    public void setTagLabels(String[] labels) {
        if (labels != null && labels.length > 0) {
            this.tagLabels = labels;
        }
    }

    public void setResultCallback(Action1<HashMap<String, String>> callback) {
        this.resultCallback = callback;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    private TauntCallback callback;

    /**
     * Builds a form body with content, score, gid, uuid and an empty remarkTags, then posts it
     * asynchronously. The score is the rating times 2, so 3.5 stars sends "7.0".
     */
    private void submitComment() {
        final String content = contentEdit.getText().toString();
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("content", content)
                .add("score", "" + ratingBar.getRating() * 2.0f)
                .add("gid", gameId)
                .add("uuid", userUuid)
                .add("remarkTags", "")
                .build();
        // Every shared API header is copied onto the request.
        Map<String, String> headers = ApiHeaders.getInstance().getHeaders();
        Request.Builder builder = new Request.Builder()
                .url(ServerHost.rewrite("http://games.example/wellalix/gameRemarkAction_save"))
                .post(body);
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }
        // OkHttp runs these callbacks on its own worker thread, not the UI thread, so
        // TauntCallback implementations must move any UI work back themselves.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                callback.onError(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is parsed into TauntResult, and only its result string is reported,
                // together with the text that was submitted.
                String json = response.body().string();
                DebugLog.info("Json:" + json);
                TauntResult data = new JsonParser().parse(json, TauntResult.class);
                String result = data.getResult();
                callback.onSuccess(result, content);
            }
        });
    }

    public void setCallback(TauntCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the outcome of a submission: the server's result string and the sent content on
     * success, or the IO exception on failure.
     */
    public interface TauntCallback {
        void onSuccess(String result, String content);

        void onError(Exception e);
    }

}
