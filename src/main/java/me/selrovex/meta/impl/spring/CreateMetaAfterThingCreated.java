/*
 * Watches notices of add operations and, on a separate thread via @Async, records a meta entry for
 * each added result through MetaServices. The owner thing gets the type "Services" and the
 * service's simple class name as id. The created thing gets the service's resource name as type
 * and the result's id.
 */
package me.selrovex.meta.impl.spring;

import lombok.AllArgsConstructor;
import me.selrovex.Identified;
import me.selrovex.Op;
import me.selrovex.Thing;
import me.selrovex.biz.CrudServices;
import me.selrovex.biz.meta.MetaServices;
import me.selrovex.event.Notice;
import me.selrovex.event.NoticeWatcher;
import me.selrovex.event.Target;
import me.selrovex.meta.Meta;

import org.springframework.scheduling.annotation.Async;

@AllArgsConstructor
public class CreateMetaAfterThingCreated implements NoticeWatcher<Object> {

	private final MetaServices services;

	@Override
	public boolean isInterestedIn(final Notice<?> event) {
		// Rejecting Meta results keeps an add notice that carries a Meta from producing another
		// meta entry.
		return event.op() == Op.ADD && !(event.result() instanceof Meta);
	}

	@Async
	@Override
	public void doAfter(final Notice<Object> event) {
		final Target<Object> target = event.target();
		if (target == null) {
			return;
		}
		final Object targetOwner = target.owner();
		if (targetOwner == null) {
			return;
		}
		final Object result = event.result();
		if (result == null) {
			return;
		}
		final String thingType;

		final String ownerType;
		final String ownerId;
		if (targetOwner instanceof CrudServices) {
			final CrudServices<?, ?> crudServices = (CrudServices<?, ?>) targetOwner;
			thingType = crudServices.resourceName();

			ownerType = "Services";
			ownerId = crudServices.getClass().getSimpleName();
		} else {
			// Owners that are not CrudServices give empty type and id strings for both things, for
			// example ("", "") and ("", "42").
			thingType = "";
			ownerType = "";
			ownerId = "";
		}

		final String thingId;
		// A result without an id is recorded with thing id "?".
		if (result instanceof Identified<?>) {
			thingId = ((Identified<?>) result).id().toString();
		} else {
			thingId = "?";
		}
		services.create(Thing.of(ownerType, ownerId), Thing.of(thingType, thingId));
	}

}
