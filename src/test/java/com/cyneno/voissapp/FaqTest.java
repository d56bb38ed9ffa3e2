/*
 * Follows the sign-in screen's new-here link to sign-up, then the sign-up FAQ link, and checks
 * that each FAQ header and answer view shows its string resource.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FaqTest extends BackendTest {

    @Test
    public void signUpLinkOpensTheQuestionsWithTheirAnswers() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.newHereText).performClick();
        SignUpActivity signUp = next(signIn, SignUpActivity.class);
        signUp.findViewById(R.id.faq_sign_up_link).performClick();
        FAQActivity faq = next(signUp, FAQActivity.class);

        // Each pair is a view id and the string resource that view must display; the four topics
        // each have a header and a content view.
        int[][] shown = {
                {R.id.faq_voiss_do_header, R.string.faq_voiss_do_header},
                {R.id.faq_voiss_do_content, R.string.faq_voiss_do_content},
                {R.id.faq_voiss_access_header, R.string.faq_voiss_access_header},
                {R.id.faq_voiss_access_content, R.string.faq_voiss_access_content},
                {R.id.faq_make_post_header, R.string.faq_make_post_header},
                {R.id.faq_make_post_content, R.string.faq_make_post_content},
                {R.id.faq_see_updates_header, R.string.faq_see_updates_header},
                {R.id.faq_see_updates_content, R.string.faq_see_updates_content}};
        for (int[] pair : shown) {
            String text = ((TextView) faq.findViewById(pair[0])).getText().toString();
            assertEquals(faq.getString(pair[1]), text);
            // Equality alone would pass if a resource were blank; the length floor requires real
            // text in every shown string.
            assertTrue(text.length() > 10);
        }
    }
}
