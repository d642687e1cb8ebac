/*
 * Unit tests for the text parsing in functions: cutting a link out of shared text, and pulling the
 * image, video, name, caption and counts out of a post page. PAGE is a fixed post with nested
 * quotes in the title, query strings on both media links and a thousands separator in the loop
 * count.
 */
package Classes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class functionsTest {
	static final String PAGE = "<html><head><title>Vine by Ann: \"Cat \"jumps\" high\"</title>\n"
			+ "<meta property=\"twitter:image:src\" content=\"http://127.0.0.1:8000/t/cat.jpg?v=1\">\n"
			+ "<meta property=\"twitter:player:stream\" content=\"http://127.0.0.1:8000/v/cat.mp4?v=1\">\n"
			+ "</head><body><span>Ann</span><ul><li>1,120 loops</li><li>7</li><li>3</li><li>2</li></ul></body></html>";

	@Test
	public void theLinkIsCutOutOfTheSharedText() {
		// The link may stand alone, follow words, or follow a newline with more words after it;
		// the result keeps its scheme and ends where the link does.
		assertEquals("http://127.0.0.1:8000/post", functions.GetUrl("http://127.0.0.1:8000/post"));
		assertEquals("https://127.0.0.1:8000/post", functions.GetUrl("Look at this https://127.0.0.1:8000/post"));
		assertEquals("http://127.0.0.1:8000/post", functions.GetUrl("Look:\nhttp://127.0.0.1:8000/post via the app"));
	}

	@Test
	public void eachFieldIsParsedOutOfThePage() {
		assertEquals("http://127.0.0.1:8000/t/cat.jpg", functions.getImageUrl(PAGE));
		assertEquals("http://127.0.0.1:8000/v/cat.mp4", functions.getVideoUrl(PAGE));
		// With the queries stripped the URLs come out the same, so the parsers must work whether
		// or not a ? follows the file name.
		String noQuery = PAGE.replace("?v=1", "");
		assertEquals("http://127.0.0.1:8000/t/cat.jpg", functions.getImageUrl(noQuery));
		assertEquals("http://127.0.0.1:8000/v/cat.mp4", functions.getVideoUrl(noQuery));
		assertEquals("Ann", functions.getPublicherName(PAGE));
		// Only the quotes that wrap the caption are removed; the inner quotes around jumps stay.
		assertEquals("Cat \"jumps\" high", functions.getStatue(PAGE));
		// The comma is kept and the word loops is dropped; the three plain li values after it map
		// to likes, revines and comments in that order.
		assertEquals("1,120", functions.getLoops(PAGE));
		assertEquals("7", functions.getLikes(PAGE));
		assertEquals("3", functions.getRevines(PAGE));
		assertEquals("2", functions.getComment(PAGE));
	}
}
