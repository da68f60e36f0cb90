/*
 * Creates and looks up the Meta of a Thing; the two-argument create passes Instant.now() as the
 * creation time to the three-argument one.
 */
package me.selrovex.biz.meta;

import java.time.Instant;

import me.selrovex.Thing;
import me.selrovex.meta.Meta;

public interface MetaServices {

	Meta create(Thing thingOwner, Thing createdThing, Instant createTime);

	default Meta create(final Thing thingOwner, final Thing createdThing) {
		return create(thingOwner, createdThing, Instant.now());
	}

	Meta findMetaOf(Thing thing);

}
