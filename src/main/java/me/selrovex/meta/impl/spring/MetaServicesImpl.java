/*
 * Creates and finds meta records that link a thing's type and id to a creation time and the id of
 * the current user. Before saving, create looks up the thing through findMetaOf and returns any
 * existing record, so a thing keeps its first record. A new row gets a random base62 id and is
 * flushed right away.
 */
package me.selrovex.meta.impl.spring;

import java.time.Instant;

import me.selrovex.Identified;
import me.selrovex.Thing;
import me.selrovex.biz.CrudServices;
import me.selrovex.biz.meta.MetaServices;
import me.selrovex.math.EncryptKit;
import me.selrovex.meta.Meta;
import me.selrovex.u53a6u95e8EdificeGate.user.CurUserHolder;
import me.selrovex.u53a6u95e8EdificeGate.user.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
class MetaServicesImpl implements MetaServices {

	private final CurUserHolder curUserHolder;
	private final MetaRepo metaRepo;

	/**
	 * The user holder is optional, and without it the creator id is empty.
	 */
	MetaServicesImpl(@Autowired(required = false) final CurUserHolder curUserHolder, final MetaRepo metaRepo) {
		this.curUserHolder = curUserHolder;
		this.metaRepo = metaRepo;
	}

	@Override
	public Meta create(final Thing thingOwner, final Thing createdThing, final Instant createTime) {
		// Things that are not Identified get no record, and the method returns null.
		if (createdThing instanceof Identified) {
			final String thingType;
			// A CrudServices owner's resource name takes priority over the created thing's own
			// type.
			if (thingOwner instanceof CrudServices) {
				thingType = ((CrudServices<?, ?>) thingOwner).resourceName();
			} else {
				thingType = createdThing.type();
			}
			final String thingId = ((Identified<?>) createdThing).id().toString();
			final Meta exist = findMetaOf(Thing.of(thingType, thingId));
			if (exist != null) {
				return exist;
			}
			final DbMeta entity = new DbMeta();
			entity.id = EncryptKit.uuidBase62();
			entity.thingType = thingType;
			entity.thingId = thingId;
			entity.createTime = createTime;
			entity.creatorId = curUserId();
			return metaRepo.saveAndFlush(entity);
		}
		return null;
	}

	private String curUserId() {
		if (curUserHolder == null) {
			return "";
		}
		final User user = curUserHolder.curUser();
		if (user == null) {
			return "";
		}
		// A null id becomes "null" instead of throwing.
		return String.valueOf(user.id());
	}

	@Override
	public Meta findMetaOf(final Thing thing) {
		// A thing missing its id or its type has no record.
		final String id = thing.idInType();
		final String type = thing.type();
		if (id == null || type == null) {
			return null;
		}
		// Loads every row of the type and returns the first one whose thingId equals the id, or
		// null if none matches.
		return metaRepo.findByThingType(type).stream()
				.filter(p -> id.equals(p.thingId))
				.findFirst().orElse(null);
	}

}
