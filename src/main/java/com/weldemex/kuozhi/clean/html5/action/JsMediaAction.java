/*
 * Shared base for actions that return a picture to the page. handleAction only stores the
 * activity, and subclasses must set mJsParam before sendImage runs, because sendImage reads the
 * target width and height from it. sendImage decodes the file, scales it, encodes it as PNG base64
 * and posts the result on RxBus while a load dialog is showing.
 */
package com.weldemex.kuozhi.clean.html5.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.html5.JsParam;
import com.weldemex.kuozhi.clean.bean.html5.JsPhotoEntity;
import com.weldemex.kuozhi.clean.html5.HandleResult;
import com.weldemex.kuozhi.clean.html5.JsAction;
import com.weldemex.kuozhi.clean.html5.RxBus;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

import utils.ImageUtils;

/**
 * Extends raw JsAction and overrides the string entry point, so subclasses get no automatic
 * parsing.
 */
public abstract class JsMediaAction extends JsAction {

    protected AppCompatActivity mActivity;
    protected JsParam mJsParam;

    @Override
    protected void handleAction(AppCompatActivity context, String jsData) {
          // Stores the activity that sendImage later uses for the load dialog.
          mActivity = context;
    }

    public void sendImage(File file) {
        final LoadDialog loadDialog = LoadDialog.create(mActivity);
        // Width and height are read from mJsParam when sendImage is called, so a null mJsParam or
        // a null data object throws before anything is shown.
        wrapper(file, mJsParam.getData().getWidth(), mJsParam.getData().getHeight())
                .compose(RxUtils.<JsPhotoEntity>switch2Main())
                .subscribe(new SubscriberProcessor<JsPhotoEntity>() {
                    @Override
                    public void onStart() {
                        loadDialog.setTextVisible(View.GONE);
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(JsPhotoEntity jsMedia) {
                        // wrapper emits one item and never completes, so this is where the dialog
                        // normally closes after the image is posted.
                        RxBus.getInstance().post(new HandleResult(jsMedia));
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        // On failure the dialog closes and nothing is posted to the page.
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        loadDialog.dismiss();
                    }
                });
    }


    protected Observable<JsPhotoEntity> wrapper(final File file, final int width, final int height) {
        return Observable.create(new Observable.OnSubscribe<JsPhotoEntity>() {
            @Override
            public void call(Subscriber<? super JsPhotoEntity> subscriber) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                Bitmap scaledBitmap = ImageUtils.compressByScale(bitmap, width, height);
                String base64 = convertBase64(scaledBitmap);
                JsPhotoEntity jsPhotoEntity = new JsPhotoEntity();
                // Base64.DEFAULT breaks lines every 76 characters; the regex removes carriage
                // returns and runs of newlines, leaving one line that fits inside a script call.
                base64 = base64.replaceAll("\r|\n*", "");
                jsPhotoEntity.setImage(base64);
                subscriber.onNext(jsPhotoEntity);
            }
        });
    }



    private String convertBase64(Bitmap bitmap) {
        byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG);
        // The DEFAULT flag adds the line breaks that wrapper strips afterwards.
        String encode = Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
        Log.d("flag--", "convertBase64: " + encode);
        return encode;
    }
}
