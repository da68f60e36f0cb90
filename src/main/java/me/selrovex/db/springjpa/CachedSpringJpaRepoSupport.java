package me.selrovex.db.springjpa;

import org.springframework.cache.annotation.CacheConfig;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Names the cache of the @Cacheable methods of the repositories built on it.
 */
@NoRepositoryBean
@CacheConfig(cacheNames = "springJpaRepo")
public interface CachedSpringJpaRepoSupport<ID, T> extends JpaRepository<T, ID> {

}
