/*
 * Declares the client for the remote user service: each abstract method is mapped to an HTTP
 * request under /unity/user. The Spring mapping annotations on each method give the verb, the path
 * and how each argument is bound: path variable, query parameter, JSON body or form part.
 * FeignToken on a method picks how the call's token is obtained: update and updateList use parent,
 * many others use client, and some methods carry no FeignToken. Several default methods have
 * bodies: downloadExcelTpl streams what getExcelTpl returns, getDeptOfUserInAuthorizedApp chains
 * getById with DepartmentFacade, and the rest return empty values or do nothing.
 */
package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.condition.AttendeesCondition;
import com.pelrara.entity.Department;
import com.pelrara.entity.User;
import com.pelrara.exception.ExceptionUtils;
import com.pelrara.lang.MultiIndexMap;
import com.pelrara.model.DisplayItem;
import com.pelrara.model.PageResult;
import com.pelrara.vo.ApplicationUserModel;
import com.pelrara.vo.PasswordModel;
import com.pelrara.vo.UserRoleModel;
import com.pelrara.web.annotation.Api;
import com.pelrara.web.annotation.RequestDecorating;
import com.flagwind.application.Application;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.assertj.core.util.Lists;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * The target service name comes from the service.generic property and falls back to admin when it
 * is unset; every mapping below is relative to /unity/user.
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/user")
public interface UserFacade {
    //region User

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/{id}")
    User getById(@PathVariable("id") String id);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/key/{key}")
    User getByKey(@PathVariable("key") String key);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/name/{name}")
    List<User> name(@PathVariable("name") String name);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/phone/{phone}")
    User phone(@PathVariable("phone") String phone);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/multi-username")
    List<User> multiGetByUsername(@RequestBody String[] usernames);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/multi-name")
    List<User> multiGetByName(@RequestBody String[] names);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/multi-id")
    List<User> multiGetById(@RequestBody String[] ids);

    /**
     * Shares the /multi-id path with multiGetById, told apart by verb: that POST takes an id array
     * in the body, while this GET takes one tenant id in the path.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/multi-id/{tenantId}")
    List<User> getByTenantId(@PathVariable("tenantId") String tenantId);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/username/{username}")
    User username(@PathVariable("username") String username);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/person-id/{personId}")
    User personId(@PathVariable("personId") String personId);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/person-ids")
    List<User> personIds(@RequestBody List<String> personIds);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/region-id/{regionId}")
    List<User> regionId(@PathVariable("regionId") String regionId);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.parent)
    @PutMapping("/")
    void update(@RequestBody User user);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.parent)
    @PutMapping("/batch")
    void updateList(@RequestBody List<User> users);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/")
    String insert(@RequestBody User user);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @DeleteMapping("/{id}")
    int deleteById(@PathVariable("id") String id);

    /**
     * Maps to the same POST / as insert(User); this overload adds a required roleId query
     * parameter and the binding decoration.
     */
    @Api
    @PostMapping("/")
    @RequestDecorating("binding")
    String insert(@RequestParam("roleId") String roleId, @RequestBody User user);

    /**
     * Posts a UserRoleModel to /role with the batch-binding decoration, while
     * update(UserRoleModel) below posts the same model type to /role-update.
     */
    @Api
    @PostMapping("/role")
    @RequestDecorating("batch-binding")
    String insert(@RequestBody UserRoleModel userRole);

    @Api
    @PostMapping("/role-update")
    void update(@RequestBody UserRoleModel userRole);

    /**
     * Sent form-encoded: username goes as a query parameter and password as a form part, on the
     * same PUT /password that resetPassword uses.
     */
    @Api
    @PutMapping(value = "/password", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    void changPassword(@RequestParam("username") String username, @RequestPart("password") String password);

    @Api
    @PostMapping("/batch/change-password")
    void changePassword(@RequestBody Map<String, Object> params);

    /**
     * Differs from changPassword(String, String) by sending no password part and by carrying the
     * reset decoration.
     */
    @Api
    @PutMapping("/password")
    @RequestDecorating("reset")
    void resetPassword(@RequestParam("username") String username);

    /**
     * The PasswordModel overload posts JSON to /change/password; validPassword sends the same
     * model type to /valid/password and gets a Boolean back.
     */
    @Api
    @PostMapping("/change/password")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void changPassword(@RequestBody PasswordModel passwordModel);

    /**
     * Form-encoded like changPassword(String, String), with the old password sent as a third part.
     */
    @PostMapping(value = "/chang-password", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @FeignToken(obtain = FeignToken.Obtain.client)
    void changePassword(@RequestParam("username") String username, @RequestPart("password") String password, @RequestPart("oldPassword") String oldPassword);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/valid/password")
    Boolean validPassword(@RequestBody PasswordModel passwordModel);

    @Api
    @PutMapping("/phone")
    void changePhone(@RequestParam("username") String username, @RequestParam("phone") String phone);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping
    List<User> getAll();

    @Api
    @GetMapping("/conflict")
    boolean conflict(@RequestParam("name") String name, @RequestParam("id") String id);

    @Api
    @DeleteMapping("/person-id")
    int deleteByPersonId(@RequestBody String[] personIds);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/role-id/{roleId}")
    List<User> roleId(@PathVariable("roleId") String roleId);

    /**
     * The list overload gets back users grouped in a map of lists, while roleIds(String[]) posts
     * to /role-id and gets one flat list.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/role-ids")
    Map<String, List<User>> roleIds(@RequestBody List<String> roleIds);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/department-id/{departmentId}")
    List<User> departmentId(@PathVariable("departmentId") String departmentId);

    /**
     * applicationId is an optional query parameter; departmentId goes in the path.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/all-application/department-id/{departmentId}")
    List<User> getInAllAppByDepartmentId(@PathVariable("departmentId") String departmentId, @RequestParam(value = "applicationId", required = false) String applicationId);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/role-id")
    List<User> roleIds(@RequestBody String[] roleIds);

    @Deprecated
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/name-map/id")
    Map<String, String> getNameMapById();

    @Deprecated
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/name-map/username")
    Map<String, String> getNameMapByUsername();

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/multi-index-map")
    MultiIndexMap<String, String> getMultiIndexMap();

    /**
     * The response is not part of the remote call: the default body fetches the template with
     * getExcelTpl and writes it, with its content type and file name, into the response.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/excel-tpl")
    default void downloadExcelTpl(HttpServletResponse response) {
        // The template arrives whole as a byte array together with its response headers, so it is
        // held in memory before being written.
        ResponseEntity<byte[]> tpl = getExcelTpl();
        // Content type and disposition are copied from the first value of each remote header; the
        // disposition carries the download file name.
        response.setContentType(tpl.getHeaders().getFirst(HttpHeaders.CONTENT_TYPE));
        response.setHeader(HttpHeaders.CONTENT_DISPOSITION, tpl.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION));
        try {
            // StreamUtils.copy writes the byte array and leaves the servlet output stream open.
            StreamUtils.copy(tpl.getBody(), response.getOutputStream());
        } catch (IOException e) {
            // The method declares no checked exceptions, so the IOException is wrapped by
            // ExceptionUtils.api with a message, the cause kept.
            throw ExceptionUtils.api("模板下载失败", e);
        }
    }

    /**
     * Same GET /excel-tpl path as downloadExcelTpl; this is the method that returns the raw body
     * with its headers.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/excel-tpl")
    ResponseEntity<byte[]> getExcelTpl();

    /**
     * The upload is sent as a multipart part named file.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/upload/excel")
    void uploadExcel(@RequestPart("file") MultipartFile file);

    /**
     * tenantId goes in the path and id is an optional query parameter.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/tenant/{tenantId}/department-user-tree")
    List<DisplayItem> getDepartmentTreeByTenantId(@PathVariable("tenantId") String tenantId, @RequestParam(value = "id", required = false) String id);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/attendees")
    List<User> attendees(@RequestBody AttendeesCondition condition);

    /**
     * Both upsert methods carry the upsert decoration and send the whole list in one body,
     * differing only by path; POST /batch here is separate from the PUT /batch of updateList.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/batch")
    @RequestDecorating("upsert")
    void upsertList(@RequestBody List<User> users);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/batch/upsert-without-update")
    @RequestDecorating("upsert")
    void upsertListNoUpdate(@RequestBody List<User> users);

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/getUsersByRoleId")
    default PageResult<User> getUsersByRoleId(@RequestParam("roleId") String roleId, @RequestParam("currentPage") long currentPage, @RequestParam("pageSize") long pageSize) {
        // The default body ignores its arguments and returns an empty page with a total of 0.
        return PageResult.of(Lists.newArrayList(), 0L);
    }

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/queryByTenantIds")
    default List<User> queryByTenantIds(@RequestParam("tenantIds") String... tenantIds) {
        // Returns a new empty list for any tenant ids, including none.
        return Lists.newArrayList();
    }

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/composite/{username}")
    default HashMap<String, Object> getComposite(@PathVariable String username){
        return new HashMap<>(0);
    }

    /**
     * This default body and those of updateApplicationUser and deleteApplicationUser below do
     * nothing.
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/insertApplicationUser")
    default void insertApplicationUser(@RequestBody ApplicationUserModel model) {
    }

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/updateApplicationUser")
    default void updateApplicationUser(@RequestBody ApplicationUserModel model) {
    }

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @DeleteMapping("/deleteApplicationUser}")
    default void deleteApplicationUser(@RequestBody ApplicationUserModel model) {
    }

    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/getDeptOfUserInAuthorizedApp}")
    default Department getDeptOfUserInAuthorizedApp(@RequestParam("userId")String userId,@RequestParam("applicationId")String applicationId){
        // The user is fetched through this same client's GET /{id} mapping.
        User user = getById(userId);
        // With no user there is no username to look up, so null is returned without a department
        // query.
        if(user == null){
            return null;
        }
        // DepartmentFacade is obtained through Application.resolve on every call and queried by
        // the user's username.
        return Application.resolve(DepartmentFacade.class).username(user.getUsername());
    }

    //endregion

}
