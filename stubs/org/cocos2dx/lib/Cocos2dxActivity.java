// Stand-in for the Cocos2d-x engine's Java activity: keeps the running activity for getContext()
// and shows the view that onCreateView() returns. The game itself is native and not here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(onCreateView());
    }

    /**
     * Unlike Cocos2d-x's, this attaches no Cocos2dxRenderer to the view.
     */
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
