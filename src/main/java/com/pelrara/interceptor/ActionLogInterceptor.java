/*
 * Wraps every method annotated with Action to enforce a daily call quota and append an ActionLog
 * for each call. The calling client comes from UserContext.username and is mapped to its first
 * application. The action id comes from the annotation or the method name and must name an
 * existing action; otherwise the method just runs, with no quota and no log. The quota is the
 * count of the matching action in the application's detail, counted per day, user and action in
 * Redis. The method then runs, and its outcome, error text and duration are handed to
 * ActionLogHandler.
 */
package com.pelrara.interceptor;

import com.pelrara.annotation.Action;
import com.pelrara.entity.ActionLog;
import com.pelrara.entity.Application;
import com.pelrara.entity.enums.ApplicationStatus;
import com.pelrara.exception.ExceptionUtils;
import com.pelrara.facade.ActionFacade;
import com.pelrara.facade.ActionLogFacade;
import com.pelrara.facade.ApplicationFacade;
import com.pelrara.log.ActionLogHandler;
import com.pelrara.security.UserContext;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.BoundValueOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class ActionLogInterceptor {
    private static final Logger log = LoggerFactory.getLogger(ActionLogInterceptor.class);
    private final ActionFacade actionFacade;
    private final ActionLogFacade actionLogFacade;
    private final ApplicationFacade applicationFacade;
    /**
     * One SpEL parser is shared by all calls, but each call parses its id expression anew.
     */
    private final ExpressionParser parser = new SpelExpressionParser();
    private final ActionLogHandler logHandler;
    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * Binding the annotation as an argument hands the matched Action instance to the advice.
     */
    @Pointcut(value = "@annotation(action)", argNames = "action")
    public void pointcut(Action action) {
    }

    @Around(value = "pointcut(action)", argNames = "joinPoint,action")
    public Object aroundAdvice(ProceedingJoinPoint pjp, Action action) throws Throwable {
        String clientId = UserContext.username();
        if (clientId == null) {
            log.warn("clientId为空，不记录action日志: {}", clientId);
            return pjp.proceed();
        }
        // Only the first application returned for the client id is used.
        Application application = applicationFacade.getClientId(clientId).stream().findFirst().orElse(null);
        if (application == null) {
            log.warn("clientId未关联application，不记录action日志: {}", clientId);
            return pjp.proceed();
        }
        long startTime = System.currentTimeMillis();
        MethodSignature signature = (MethodSignature) pjp.getSignature();
        Object[] args = pjp.getArgs();
        Object result = null;
        String actionId = action.id();
        if (StringUtils.isBlank(actionId)) {
            // A blank id falls back to the type and method name with dots turned to hyphens, so
            // save in a.b.Foo gives a-b-Foo-save.
            String name = signature.getDeclaringTypeName() + "." + signature.getName();
            actionId = name.replace(".", "-");
        } else {
            // the annotation id is a SpEL expression over the call arguments #p0, #p1, ...
            StandardEvaluationContext context = new StandardEvaluationContext();
            for (int i = 0; i < args.length; i++) {
                context.setVariable("p" + i, args[i]);
            }
            // For example, an id of 'user-' + #p0 with a first argument of 42 evaluates to
            // user-42.
            actionId = parser.parseExpression(actionId).getValue(context, String.class);
        }
        com.pelrara.entity.Action entity = actionFacade.getById(actionId);
        if (entity == null) {
            log.warn("actionId不存在，不记录action日志: {}", actionId);
            return pjp.proceed();
        }
        // If the detail, its action list or a matching entry is missing, the count of a new Action
        // is used instead; a null total turns the quota off below.
        Long total = Optional.ofNullable(applicationFacade.detail(application.getId()))
                .map(Application::getActions)
                .flatMap(actions -> actions.stream()
                        .filter(candidate -> StringUtils.equals(candidate.getId(), entity.getId()))
                        .filter(Objects::nonNull)
                        .findFirst())
                .orElse(new com.pelrara.entity.Action())
                .getCount();
        ActionLog actionLog = new ActionLog();
        actionLog.setId(UUID.randomUUID().toString());
        actionLog.setApplicationId(application.getId());
        actionLog.setActionId(actionId);
        actionLog.setName(entity.getName());
        actionLog.setDescription(entity.getDescription());
        actionLog.setCreator(clientId);

        // The counter is incremented before the check, so rejected calls count too. With a total
        // of 100, the 101st call of the day is refused. A new counter expires a day later, once its
        // date is past.
        BoundValueOperations<String, String> counter = redisTemplate.boundValueOps(getRedisKey(entity.getId()));
        // Redis INCR starts a missing key at 1; a null reply is treated as 0, which never exceeds
        // the total.
        Long times = Optional.ofNullable(counter.increment()).orElse(0L);
        if (times == 1L) {
            counter.expire(1L, TimeUnit.DAYS);
        }

        // With a total of 0, even the first call of the day is refused.
        if (total != null && times > total) {
            long endTime = System.currentTimeMillis();
            actionLog.setCost(endTime - startTime);
            actionLog.setCreateTime(new Timestamp(startTime));
            // The refused call is logged as Abnormal with the quota in its error text, and the
            // method never runs.
            actionLog.setStatus(ApplicationStatus.Abnormal);
            actionLog.setError("访问超过配额限制: " + total);
            logHandler.append(actionLog);
            throw ExceptionUtils.api("访问超过配额限制: " + total + "/天");
        }

        // The exception is held so that the log is appended in finally before the exception is
        // rethrown unchanged.
        Exception originException = null;
        try {
            result = pjp.proceed();
            actionLog.setStatus(ApplicationStatus.Normal);
        } catch (Exception e) {
            // StringUtils.substring keeps at most the first 150 characters and passes a null
            // message through as null.
            String error = StringUtils.substring(e.getMessage(), 0, 150);
            actionLog.setStatus(ApplicationStatus.Abnormal);
            actionLog.setError(error);
            originException = e;
        } finally {
            // A Throwable that is not an Exception skips the catch, so the log is appended with no
            // status or error set here.
            long endTime = System.currentTimeMillis();
            actionLog.setCost(endTime - startTime);
            // createTime is the start of the call, not its end.
            actionLog.setCreateTime(new Timestamp(startTime));
            logHandler.append(actionLog);
        }
        if (originException != null) {
            throw originException;
        }
        return result;
    }

    private String getRedisKey(String id) {
        // The key joins the current date in the system zone, the current username and the action
        // id, so each user gets a separate counter for each action and a new key each day.
        String ymd = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        return "base:rate-limit:action:" + ymd + "：" + UserContext.username() + ":" + id;
    }

    public ActionLogInterceptor(ActionFacade actionFacade, ActionLogFacade actionLogFacade, ApplicationFacade applicationFacade, ActionLogHandler logHandler) {
        this.actionFacade = actionFacade;
        this.actionLogFacade = actionLogFacade;
        this.applicationFacade = applicationFacade;
        this.logHandler = logHandler;
    }
}
