/*
 * Runs MetaServices and the NoticeWatcher inside the Spring context and checks a range of cases.
 * These cover fixed and current creation times and the creator taken from the current user. Other
 * cases check a CrudServices owner whose resourceName becomes the created meta's type, and a
 * repeated create that adds no row. The rest check a missing holder or user, a null id, and which
 * notices the watcher takes. Tests share one database, so each uses distinct ids.
 */
package me.selrovex.meta.impl.spring;

import java.time.Instant;

import me.selrovex.Op;
import me.selrovex.Thing;
import me.selrovex.biz.CrudServices;
import me.selrovex.biz.meta.MetaServices;
import me.selrovex.event.Notice;
import me.selrovex.event.NoticeWatcher;
import me.selrovex.event.Target;
import me.selrovex.meta.Meta;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class MetaJobsTest {

	@Autowired
	MetaServices services;
	@Autowired
	MetaRepo metaRepo;
	@Autowired
	NoticeWatcher<Object> watcher;

	/**
	 * Owner for the notices; its resourceName "pens" is the type the awaited metas are found
	 * under.
	 */
	final CrudServices<Object, String> pens = () -> "pens";
	final Instant given = Instant.parse("2026-03-04T05:06:07Z");

	/**
	 * Not Identified, and a CrudServices owner.
	 */
	record Shelf(String type, String idInType) implements Thing, CrudServices<Object, String> {

		@Override
		public String resourceName() {
			// Differs from the Thing type "shelves", so createRules can tell which name the
			// created meta's type comes from.
			return "volumes";
		}
	}

	@Test
	void createAndFindMeta() {
		services.create(Thing.of("shelves", "s1"), Thing.of("books", "t1"), given);
		final Instant before = Instant.now();
		final Meta now = services.create(Thing.of("shelves", "s1"), Thing.of("books", "t2"));
		// With no time given, createTime must fall between the instants read before and after the
		// call.
		assertFalse(now.createTime().isBefore(before) || now.createTime().isAfter(Instant.now()));
		final Meta found = services.findMetaOf(Thing.of("books", "t1"));
		// ThingDto is a record, so this equality holds only if found.owner() is a ThingDto with
		// the same type and idInType.
		assertEquals(Thing.of("books", "t1"), found.owner());
		assertEquals("alice", found.creator());
		// The given time must come back unchanged after a round trip through the repository.
		assertEquals(given, found.createTime());
		assertEquals(Thing.of("books", "t2"), services.findMetaOf(Thing.of("books", "t2")).owner());
	}

	@Test
	void createRules() {
		final long rows = metaRepo.count();
		// A Shelf owner is a CrudServices, so the meta of books/t3 is expected under type
		// "volumes".
		assertEquals(Thing.of("volumes", "t3"), services.create(new Shelf("shelves", "s2"), Thing.of("books", "t3"), given).owner());
		// volumes/t3 already exists, so this create must return the stored meta, with the given
		// time, rather than a new one.
		assertEquals(given, services.create(null, Thing.of("volumes", "t3")).createTime());
		assertNull(services.create(null, new Shelf("shelves", "s3")));
		// Of the three creates above, only the first may add a row.
		assertEquals(rows + 1, metaRepo.count());
		// A null CurUserHolder and a holder returning a null user both must give an empty creator.
		assertEquals("", new MetaServicesImpl(null, metaRepo).create(null, Thing.of("books", "t4")).creator());
		assertEquals("", new MetaServicesImpl(() -> null, metaRepo).create(null, Thing.of("books", "t5")).creator());
		// A null id must find nothing.
		assertNull(services.findMetaOf(Thing.of("books", null)));
	}

	@Test
	void createMetaAfterAdd() {
		watcher.doAfter(new Notice<>(Op.ADD, new Target<>(pens), Thing.of("pen", "p1")));
		await().until(() -> services.findMetaOf(Thing.of("pens", "p1")) != null);
		final CrudServices<Object, String> broken = () -> {
			throw new IllegalStateException("broken");
		};
		// A target whose resourceName throws must not make doAfter throw.
		assertDoesNotThrow(() -> watcher.doAfter(new Notice<>(Op.ADD, new Target<>(broken), Thing.of("pen", "p2"))));
	}

	@Test
	void createMetaAfterAddRules() {
		final Meta meta = services.create(null, Thing.of("books", "t6"));
		// The watcher must decline a Meta result but take a Thing result.
		assertFalse(watcher.isInterestedIn(new Notice<>(Op.ADD, new Target<>(pens), meta)));
		assertTrue(watcher.isInterestedIn(new Notice<>(Op.ADD, new Target<>(pens), Thing.of("pen", "p3"))));
		watcher.doAfter(new Notice<>(Op.ADD, new Target<>("no CrudServices"), Thing.of("pen", "p4")));
		watcher.doAfter(new Notice<>(Op.ADD, new Target<>(pens), "not Identified"));
		// A target that is not a CrudServices is expected to give type "", and a result that is
		// not Identified to give id "?".
		await().until(() -> services.findMetaOf(Thing.of("", "p4")) != null
				&& services.findMetaOf(Thing.of("pens", "?")) != null);
	}
}
