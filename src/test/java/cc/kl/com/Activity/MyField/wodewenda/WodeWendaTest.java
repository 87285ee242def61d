/*
 * Walks the Q&A pages as member 1001. Answering the offered question lists the answer under it and
 * offers a new question, and 删除 removes it from spaceQues. Another member's page leads to every
 * answer to one of their questions. An interview answer is stored against its question id.
 * Activities started through goMyWenda and goOthersWenda are rebuilt from the intent each starts.
 * The finally block deletes every spaceQues row by 1001.
 */
package cc.kl.com.Activity.MyField.wodewenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

/** A tall screen, so that the answer under the question form (a head row taller than the default screen's half) is laid out. */
@Config(qualifiers = "h1200dp")
public class WodeWendaTest extends AppTest {

    @Test
    public void iAnswerAQuestionAndDeleteItAndSeeAnotherMembersAnswersAndWhoAnsweredTheSame() {
        try {
            login(1001, "13800000001", "123456");
            MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
            WodeWenda.goMyWenda(a);
            WodeWenda w = Robolectric.buildActivity(WodeWenda.class, shadowOf(a).getNextStartedActivity()).setup().get();
            // my page starts with a question to answer
            waitForFrames(() -> w.findViewById(R.id.text2) != null && ((TextView) w.findViewById(R.id.text2)).getTag() != null);
            // Saved so the test can find the answer's list entry and check that the next question
            // differs.
            String question = ((TextView) w.findViewById(R.id.text2)).getText().toString();
            type(w, R.id.edittext, "周末喜欢去爬山");
            w.findViewById(R.id.queding).performClick();
            // the answer is listed under its question, and a new question is put
            waitForFrames(() -> text(w.findViewById(R.id.recycler_view)).contains("#  " + question + "#\n周末喜欢去爬山"));
            assertTrue(!((TextView) w.findViewById(R.id.text2)).getText().toString().equals(question));

            // findViewById returns the first match in the tree, here the first delete button of
            // the listed answers.
            w.findViewById(R.id.shanchu).performClick();
            waitFor(() -> dialogText().contains("删除成功了"));
            assertNull(server.store().find("spaceQues", "Answer", "周末喜欢去爬山"));

            // 李娜's answers; her question leads to who answered the same one
            WodeWenda.goOthersWenda(a, 1002, "李娜", "");
            WodeWenda o = Robolectric.buildActivity(WodeWenda.class, shadowOf(a).getNextStartedActivity()).setup().get();
            waitForFrames(() -> text(o.findViewById(R.id.recycler_view)).contains("上午游泳，下午看书"));
            assertTrue(text(o.getWindow().getDecorView()).contains("李娜的问答"));
            o.findViewById(R.id.msg).performClick();
            Intent all = shadowOf(o).getNextStartedActivity();
            // The tapped question's id, 2401, is passed to AllAnswers, which lists every answer to
            // it.
            assertEquals(2401, all.getIntExtra("QueID", 0));
            AllAnswers same = Robolectric.buildActivity(AllAnswers.class, all).setup().get();
            waitForFrames(() -> text(same.findViewById(R.id.guangchang_recycleView)).contains("上午游泳，下午看书"));
            assertTrue(text(same.findViewById(R.id.guangchang_recycleView)).contains("李娜"));

            // an interview: get a question, answer it
            Caifang c = Robolectric.buildActivity(Caifang.class).setup().get();
            waitFor(() -> ((TextView) c.findViewById(R.id.text2)).getTag() != null);
            // The tag on text2 holds the question id, so the stored answer can be matched to the
            // question shown.
            int queId = (Integer) c.findViewById(R.id.text2).getTag();
            type(c, R.id.edittext, "《平凡的世界》");
            c.findViewById(R.id.queding).performClick();
            // The interview page finishes itself once the answer is accepted, which marks the
            // save.
            waitFor(c::isFinishing);
            assertEquals(queId, server.store().find("spaceQues", "Answer", "《平凡的世界》").get("QueID").getAsInt());
        } finally {
            synchronized (server.store()) {
                server.store().table("spaceQues").removeIf(q -> q.get("UserID").getAsInt() == 1001);
            }
        }
    }
}
