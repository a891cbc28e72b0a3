/*
 * Checks lookups inside the full application, started on a random port: the query context built
 * for a signed-in user, the caches for users, roles, role relations, applications, permissions and
 * regions, the intro types and name providers, and several UserFacade calls. Caches are emptied
 * through their static clear methods before they are read, so each check starts from a fresh load
 * rather than from what an earlier test left behind. The password test reads the outgoing requests
 * through SentLogs, which is cleared first so that requests from other tests stay out of its
 * checks.
 */
package com.pelrara.cache;

import com.alibaba.excel.EasyExcel;
import com.pelrara.SentLogs;
import com.pelrara.associative.ClientDetailsNameProvider;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.associative.SchemaNameProvider;
import com.pelrara.associative.TenantNameProvider;
import com.pelrara.associative.UserNameProvider;
import com.pelrara.data.designer.QueryBox;
import com.pelrara.entity.Application;
import com.pelrara.entity.Role;
import com.pelrara.entity.enums.ApplicationType;
import com.pelrara.entity.enums.SecurityType;
import com.pelrara.entity.codes.ClientDetailsIntro;
import com.pelrara.entity.codes.RoleIntro;
import com.pelrara.entity.codes.SchemaIntro;
import com.pelrara.entity.codes.TenantIntro;
import com.pelrara.entity.codes.UserIntro;
import com.pelrara.facade.UserFacade;
import com.pelrara.vo.RoleRelation;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.core.DefaultOAuth2AuthenticatedPrincipal;
import org.springframework.security.oauth2.core.OAuth2AccessToken;
import org.springframework.security.oauth2.server.resource.authentication.BearerTokenAuthentication;

import static com.pelrara.SecurityApplicationTests.get;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class LookupTests
{
	@Autowired
	private TestRestTemplate rest;
	@Autowired
	private QueryBox queryBox;
	@Autowired
	private UserCache userCache;
	@Autowired
	private RoleCache roleCache;
	@Autowired
	private RoleRelationCache roleRelationCache;
	@Autowired
	private ApplicationCache applicationCache;
	@Autowired
	private PermissionCache permissionCache;
	@Autowired
	private RegionCache regionCache;
	@Autowired
	private UserFacade userFacade;
	@Autowired
	private SentLogs sentLogs;

	@Test
	void queryContextForUserAndAnonymous()
	{
		// For alice both tenant keys hold t-a and its child t-a1 as quoted, comma-joined ids, and
		// the two keys agree, so no grandchild of t-a is expected.
		Map<String, Object> context = get(rest, "token-alice", "/demo/context", Map.class).getBody();
		assertThat(context).containsEntry("username", "alice").containsEntry("personId", "p-1")
				.containsEntry("tenantId", "t-a").containsEntry("tenant_children_ids", "'t-a','t-a1'")
				.containsEntry("tenant_childrens_ids", "'t-a','t-a1'").containsEntry("userId", "u-1")
				.containsEntry("regionId", "110101").containsEntry("departmentId", "d-1").containsEntry("regionGrade", "3");
		// The test asserts that carol's context lacks the regionGrade key entirely, which a check
		// for a null value would not show.
		assertThat(get(rest, "token-carol", "/demo/context", Map.class).getBody()).containsEntry("userId", "u-3")
				.doesNotContainKey("regionGrade");
		// Called outside any web request with an empty Model, createContext returns an empty map.
		assertThat(queryBox.createContext(new QueryBox.Model())).isEmpty();
	}

	@Test
	void userCacheByIdUsernameAndEnsure()
	{
		// The static clear makes the following get load bob instead of reading an entry stored by
		// another test.
		UserCache.clear();
		assertThat(userCache.get("bob").getId()).isEqualTo("u-2");
		assertThat(userCache.getIfPresent("u-2").getName()).isEqualTo("李四");
		// An unknown username gives null, not an exception.
		assertThat(userCache.get("nobody")).isNull();
		// Only ids are passed here, yet carol is then found by username, so ensureCache stores
		// each loaded user under its username as well.
		userCache.ensureCache("u-1", "u-3");
		assertThat(userCache.getIfPresent("carol").getId()).isEqualTo("u-3");
		assertThat(userCache.getName("alice")).isEqualTo("张三");
		assertThat(userCache.getByUsername("alice").getId()).isEqualTo("u-1");
	}

	@Test
	void roleCacheAndRelations()
	{
		RoleCache.clear();
		assertThat(roleCache.getName("r-1")).isEqualTo("管理员");
		// Unknown ids are dropped: r-9 yields nothing, so only r-2's name is left.
		assertThat(roleCache.getByIds(Arrays.asList("r-2", "r-9"))).extracting(Role::getName).containsExactly("访客");
		roleCache.ensureCache("r-1", "r-2");
		assertThat(roleCache.all()).containsKeys("r-1", "r-2");
		// User u-1 holds both roles, and person p-1 below has two relations to match.
		assertThat(roleCache.userId("u-1")).extracting(Role::getId).containsExactlyInAnyOrder("r-1", "r-2");
		assertThat(roleCache.getRelationsByUserId("u-2")).extracting(RoleRelation::getText).containsExactly("访客");
		assertThat(roleCache.getTextByUsername("bob")).isEqualTo("访客");
		assertThat(roleCache.getRelationsByPersonId("p-1")).hasSize(2);
		assertThat(roleCache.getRelationsByDepartmentId("d-2")).extracting(RoleRelation::getUsername).containsExactly("bob");
		// A key with an empty value after the colon gives an empty list, while an unsupported
		// prefix such as email throws with that prefix in the message.
		assertThat(roleCache.getRelations("userId:")).isEmpty();
		assertThatThrownBy(() -> roleCache.getRelations("email:a")).hasMessageContaining("不支持的检索方法:email");

		RoleRelationCache.clear();
		// Three relations in all: two for p-1 and one for bob.
		assertThat(roleRelationCache.all()).hasSize(3);
		// The text joins the role names with a comma, in relation order.
		assertThat(roleRelationCache.getTextByPersonId("p-1")).isEqualTo("管理员,访客");
		// The username lookup ignores case, so BOB finds bob's single relation.
		assertThat(roleRelationCache.getRelationsByUsername("BOB")).hasSize(1);
		// u-3 has no roles, so the text is an empty string rather than null.
		assertThat(roleRelationCache.getTextByUserId("u-3")).isEmpty();
	}

	@Test
	void applicationPermissionAndRegionCaches()
	{
		ApplicationCache.clear();
		// ENTRY applications are a-1 and a-3; a-2 belongs to another type.
		assertThat(applicationCache.getData(ApplicationType.ENTRY.getValue())).extracting(Application::getId).containsExactlyInAnyOrder("a-1", "a-3");
		// The id lookup ignores case: A-3 finds a-3.
		assertThat(applicationCache.id(ApplicationType.ENTRY, "A-3").getTenantId()).isEqualTo("t-b");
		// a-1 exists but is not an APPLY application, so the typed lookup gives null.
		assertThat(applicationCache.id(ApplicationType.APPLY, "a-1")).isNull();
		assertThat(applicationCache.id("a-2").getTenantId()).isEqualTo("t-a");
		assertThat(applicationCache.getDataByTenantId("t-a")).extracting(Application::getId).containsExactlyInAnyOrder("a-1", "a-2");
		assertThat(applicationCache.getDataByTenantId("t-b", "a-3")).isNotNull();
		// The result is keyed by each requested tenant id.
		assertThat(applicationCache.ensureDataByTenantId(Arrays.asList("t-a", "t-b"))).containsOnlyKeys("t-a", "t-b");

		assertThat(permissionCache.getData("u-1")).hasSize(2);
		// Clearing one user removes only that entry, and getIfPresent then returns null without
		// loading it again.
		PermissionCache.clear("u-1");
		assertThat(permissionCache.getIfPresent("u-1")).isNull();
		assertThat(regionCache.get("110100").getId()).isEqualTo("110100");
		assertThat(regionCache.getIfPresent("110100")).isNotNull();
		assertThat(regionCache.get("999999")).isNull();
	}

	@Test
	void namesOfIntrosAndProviders()
	{
		assertThat(UserIntro.of("alice").getText()).isEqualTo("张三");
		assertThat(UserIntro.contains("u-2")).isTrue();
		assertThat(UserIntro.contains("nobody")).isFalse();
		assertThat(TenantIntro.of("t-a").getText()).isEqualTo("甲分部");
		// A username is not a tenant id, so contains is false.
		assertThat(TenantIntro.contains("alice")).isFalse();
		assertThat(new RoleIntro("r-2").getText()).isEqualTo("访客");
		assertThat(SchemaIntro.of("s-1").getText()).isEqualTo("用户管理");
		assertThat(ClientDetailsIntro.of("client-1").getText()).isEqualTo("演示客户端");

		assertThat(new UserNameProvider().associate("u-1")).isEqualTo("张三");
		assertThat(new TenantNameProvider().associate("t-root")).isEqualTo("总部");
		assertThat(new SchemaNameProvider().associate("s-2")).isEqualTo("角色管理");
		// A null id is passed through as null.
		assertThat(new ClientDetailsNameProvider().associate(null)).isNull();
		assertThat(new ClientDetailsNameProvider().associate("client-3")).isEqualTo("乙客户端");
		CodeTypeProvider codes = new CodeTypeProvider();
		assertThat(codes.associate(SecurityType.RATE_LIMIT)).isEqualTo("限流");
		assertThat(codes.associate(new RoleIntro("r-1"))).isEqualTo("管理员");
		// The provider names enums and intro objects but returns null for a plain id string,
		// without looking it up.
		assertThat(codes.associate("r-1")).isNull();
	}

	@Test
	void departmentOfUserInAuthorizedApp()
	{
		assertThat(userFacade.getDeptOfUserInAuthorizedApp("u-1", "a-1")).isNotNull();
		// An unknown user gives no department rather than an error.
		assertThat(userFacade.getDeptOfUserInAuthorizedApp("u-9", "a-1")).isNull();
	}

	@Test
	void passwordChangesCarryThePasswordsInTheBodyNotTheUrl()
	{
		// The recorder is emptied first so that only the two password requests below are counted.
		sentLogs.clear();
		// changPassword passes on the caller's token: bob's
		SecurityContextHolder.getContext().setAuthentication(new BearerTokenAuthentication(
				new DefaultOAuth2AuthenticatedPrincipal(Collections.singletonMap("sub", "bob"), null),
				new OAuth2AccessToken(OAuth2AccessToken.TokenType.BEARER, "token-bob", null, null), null));
		// The bearer authentication exists only for this call and is cleared in finally, so
		// changePassword below and later tests run without it.
		try
		{
			userFacade.changPassword("bob", "first-secret");
		}
		finally
		{
			SecurityContextHolder.clearContext();
		}
		userFacade.changePassword("bob", "second-secret", "first-secret");
		// Both calls reach /unity/user, and neither URL holds a password.
		assertThat(sentLogs.urls("/unity/user")).hasSize(2).noneMatch(url -> url.contains("secret"));
		// The bodies are form-encoded in call order: first the new password alone, then the new
		// one with the old.
		assertThat(sentLogs.to("/unity/user")).containsExactly("password=first-secret",
				"password=second-secret&oldPassword=first-secret");
	}

	@Test
	void excelTemplateIsWrittenToTheResponse()
	{
		MockHttpServletResponse response = new MockHttpServletResponse();
		userFacade.downloadExcelTpl(response);
		assertThat(response.getHeader(HttpHeaders.CONTENT_DISPOSITION)).contains("user-template.xlsx");
		// headRowNumber(0) reads the header row as data, so row 0 holds the column titles.
		List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(response.getContentAsByteArray()))
				.sheet().headRowNumber(0).doReadSync();
		assertThat(rows.get(0)).containsValues("用户名", "部门");
	}
}
