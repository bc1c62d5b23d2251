package net.priralin.bringl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.priralin.bringl.DataModel.FollowingDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Before;

/** Shared by the social screens' tests: list rows after layout, started screens, what the server holds. */
public abstract class SocialScreensTestBase extends AppTestBase {

    /** The hand-off fields the screens set for the next one outlive a test: clear them. */
    @Before
    public void clearHandOffs() {
        ConstantClass.postUserID = "";
        FlowControl.friendProfileCameFrom = "";
    }


    /** The names (user_name_tv) of a list's rows, top to bottom. */
    static List<String> names(ViewGroup list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.user_name_tv)).getText().toString());
        return out;
    }

    static View row(ViewGroup list, String name) {
        int i = names(list).indexOf(name);
        if (i < 0) throw new AssertionError("no row " + name);
        return list.getChildAt(i);
    }

    static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whom the server says the user follows, newest first. */
    static List<String> followingOf(String user) {
        FollowingDM d = call(api().followingListApi(user));
        return d.isError() ? List.of() : d.getFollowingListDataArrays().stream()
                .map(FollowingDM.FollowingListDataArray::getFollowing_name).collect(Collectors.toList());
    }

    /** Posts a picture as the user and returns the new post's id. */
    static String post(String user, String name) {
        call(api().createPostApi(user, picture("post_img", name + ".png")));
        return call(api().myPostApi(user)).getMyPostDataArry().get(0).getPost_id();
    }

    /** Waits for the next screen the activity starts and checks which it is. */
    static Intent started(Activity a, Class<?> screen) {
        Intent next = nextStarted(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
