/*
 * Looks up stored DbMeta rows by thing type, or by type and id, caching the pair lookup.
 */
package me.selrovex.meta.impl.spring;

import java.util.List;

import me.selrovex.db.springjpa.CachedSpringJpaRepoSupport;

import org.springframework.cache.annotation.Cacheable;

interface MetaRepo extends CachedSpringJpaRepoSupport<String, DbMeta> {

	List<DbMeta> findByThingType(String thingType);

	@Cacheable
	DbMeta findByThingTypeAndThingId(String thingType, String thingId);

}
