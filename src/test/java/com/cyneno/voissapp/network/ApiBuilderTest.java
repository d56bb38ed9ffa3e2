package com.cyneno.voissapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * ApiBuilder's URLs, read after its base (the voissapp.base_url setting). A plain JUnit test on
 * purpose: ApiBuilder needs nothing of Android, and its BASE_URL is fixed when its class first
 * loads, so a Robolectric test touching it before the first BackendTest of a run would fix it in
 * the shared sandbox before BackendTest sets the setting.
 */
public class ApiBuilderTest {

    @Test
    public void urlsJoinTheirPartsThenParamsThenTheKey() {
        // With nothing added, the URL is the base followed straight away by the ?ky= key
        // parameter.
        String bare = ApiBuilder.i().build();
        int q = bare.indexOf("?ky=");
        // Exactly one '?' may appear, and only after some base text.
        assertTrue(bare, q > 0 && bare.indexOf('?', q + 1) < 0);
        String base = bare.substring(0, q), key = bare.substring(q + 1);
        // With the setting present the base must equal it; without it the fallback is base itself
        // and the check always passes.
        assertEquals(System.getProperty("voissapp.base_url", base), base);

        // Parts are joined with '/', and the query starts after the last of them.
        assertEquals(base + "posts/14/comment?" + key,
                ApiBuilder.i().controller("posts").action("14").more("comment").build());
        // Param values are URL-encoded, @ becoming %40, and the key always comes last after '&'.
        assertEquals(base + "students/recoverpassword?email=ada%40students.campus.test&" + key,
                ApiBuilder.i().controller("students").action("recoverpassword")
                        .get("email", "ada@students.campus.test").build());

        // more() and action() keep their last value, as getClassLevel chains them.
        assertEquals(base + "faculties/1/levels?" + key, ApiBuilder.i().controller("faculties").more("3")
                .more("departments").action("1").more("levels").build());

        // Params are consumed by a build: the same chain built again carries only the key.
        ApiBuilder chain = ApiBuilder.i().controller("posts").action("index").more("latest")
                .get("owner_id", "2").get("owner", "0");
        String url = chain.build();
        assertTrue(url, url.startsWith(base + "posts/index/latest?"));
        // Param order isn't fixed, only that both come before the key.
        assertTrue(url, url.contains("owner_id=2") && url.contains("owner=0") && url.endsWith("&" + key));
        assertEquals(base + "posts/index/latest?" + key, chain.build());
    }
}
