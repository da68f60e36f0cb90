/*
 * Starts a Spring context with async and caching on, then drives MetaServices directly: it creates
 * metas for books under a shelf, first with a fixed time and then with the current one, and looks
 * each one up. It then sends ADD notices through a CrudServices named "pens" to the NoticeWatcher
 * bean. It calls doAfter only when isInterestedIn agrees. Last, it polls until metas for pens/p1
 * and pens/p2 can be found.
 */
package me.selrovex;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import me.selrovex.biz.CrudServices;
import me.selrovex.biz.meta.MetaServices;
import me.selrovex.event.Notice;
import me.selrovex.event.NoticeWatcher;
import me.selrovex.event.Target;
import me.selrovex.meta.impl.spring.CreateMetaAfterThingCreated;
import me.selrovex.u53a6u95e8EdificeGate.user.CurUserHolder;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;

import static org.awaitility.Awaitility.await;

/**
 * The example: plays the host application's part for the meta module, on H2 in memory, uses each
 * job and prints what comes back. The @SpringBootTest tests take it as their configuration.
 */
@SpringBootApplication
@EnableAsync
@EnableCaching
public class MetaExample {

	/**
	 * Puts a CreateMetaAfterThingCreated into the context, built on the MetaServices bean.
	 */
	@Bean
	CreateMetaAfterThingCreated createMetaAfterThingCreated(final MetaServices metaServices) {
		return new CreateMetaAfterThingCreated(metaServices);
	}

	/**
	 * Stands in for the sign-in service: the current user is always "alice".
	 */
	@Bean
	CurUserHolder curUserHolder() {
		// The outer lambda is the CurUserHolder and the inner one is the User it returns, whose
		// id() is "alice".
		return () -> () -> "alice";
	}

	/**
	 * Needed because getBean(NoticeWatcher.class) returns a raw type that is then used as
	 * NoticeWatcher<Object>.
	 */
	@SuppressWarnings("unchecked")
	public static void main(final String[] args) {
		// Try-with-resources closes the context, and its async work with it, when main ends.
		try (ConfigurableApplicationContext context = SpringApplication.run(MetaExample.class, args)) {
			final MetaServices services = context.getBean(MetaServices.class);
			final Thing shelf = Thing.of("shelves", "s1");
			final Instant given = Instant.parse("2026-01-01T00:00:00Z");
			for (final String id : List.of("b1", "b2")) {
				System.out.println("create books/" + id + " at " + given + ": " + services.create(shelf, Thing.of("books", id), given));
			}
			for (final String id : List.of("b3", "b4")) {
				System.out.println("create books/" + id + " now: " + services.create(shelf, Thing.of("books", id)));
			}
			// Arrays.asList rather than List.of, because List.of rejects the null id looked up
			// here.
			for (final String id : Arrays.asList("b1", "b2", "b3", "b4", null)) {
				System.out.println("findMetaOf books/" + id + ": " + services.findMetaOf(Thing.of("books", id)));
			}

			final NoticeWatcher<Object> watcher = context.getBean(NoticeWatcher.class);
			// A lambda is enough, since resourceName is the only abstract method.
			final CrudServices<Object, String> pens = () -> "pens";
			// The third object added is a Meta rather than a Thing, so the printout shows whether
			// the watcher takes it.
			for (final Object added : List.of(Thing.of("pen", "p1"), Thing.of("pen", "p2"), services.findMetaOf(Thing.of("books", "b1")))) {
				final Notice<Object> notice = new Notice<>(Op.ADD, new Target<>(pens), added);
				final boolean interested = watcher.isInterestedIn(notice);
				System.out.println("add " + added + " through pens, watcher interested: " + interested);
				if (interested) {
					watcher.doAfter(notice);
				}
			}
			for (final String id : List.of("p1", "p2")) {
				final Thing pen = Thing.of("pens", id);
				// The lookup uses "pens", the target's resourceName, not the added type "pen". It
				// polls instead of reading once, so the output does not depend on when the
				// watcher's work finishes.
				await().until(() -> services.findMetaOf(pen) != null);
				System.out.println("findMetaOf pens/" + id + ": " + services.findMetaOf(pen));
			}
		}
	}
}
