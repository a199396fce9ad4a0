package com.calveno.survivorio.bytedance.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.IGameRoleService;
import com.bytedance.ttgame.tob.optional.aweme.impl.GameRoleServiceImpl;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GBCommonSDKTest {
    @Test
    public void initWithTheShippedConfigRegistersTheServices() {
        StringBuilder result = new StringBuilder();
        GBCommonSDK.init(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get(), new InitCallback() {
            @Override
            public void onSuccess() {
                result.append("success");
            }

            @Override
            public void onFailed(int code, String message) {
                result.append("failed ").append(code).append(message);
            }
        });
        assertEquals("success", result.toString());
        assertTrue(GBCommonSDK.getService(IGameRoleService.class) instanceof GameRoleServiceImpl);
    }
}
