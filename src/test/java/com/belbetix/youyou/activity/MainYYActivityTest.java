package com.belbetix.youyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbetix.youyou.R;
import com.belbetix.youyou.YYTestBase;
import com.belbetix.youyou.fragment.FragmentYYMine;
import com.belbetix.youyou.fragment.FragmentYYZou;
import com.belbetix.youyou.process.CircleProgress;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class MainYYActivityTest extends YYTestBase {

    @Test
    public void opensOnTheWalkTabAndSwitchesToMine() throws Exception {
        // The step service answers the bind with today's 1234 steps.
        IBinder binder = Robolectric.buildService(TodayStepService.class).create().get().onBind(null);
        ISportStepInterface.Stub.asInterface(binder).updateOffSetStep(1234);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TodayStepService.class), binder);

        MainYYActivity activity = Robolectric.buildActivity(MainYYActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int yes = activity.getResources().getColor(R.color.words_yes);
        int no = activity.getResources().getColor(R.color.words_no);

        Fragment zou = fragment(activity, FragmentYYZou.class);
        assertTrue(zou.isVisible());
        CircleProgress ring = zou.getView().findViewById(R.id.circle_progress_bar);
        assertTrue(ring.isShown());
        Field value = CircleProgress.class.getDeclaredField("value");
        value.setAccessible(true);
        assertEquals(1234L, value.get(ring));
        assertEquals(yes, ((TextView) activity.findViewById(R.id.tv_zou)).getCurrentTextColor());
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_mine)).getText().toString());

        activity.findViewById(R.id.rl_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(zou.isVisible());
        assertTrue(fragment(activity, FragmentYYMine.class).isVisible());
        assertEquals(yes, ((TextView) activity.findViewById(R.id.tv_mine)).getCurrentTextColor());
        assertEquals(no, ((TextView) activity.findViewById(R.id.tv_zou)).getCurrentTextColor());
    }

    private static Fragment fragment(MainYYActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }
}
