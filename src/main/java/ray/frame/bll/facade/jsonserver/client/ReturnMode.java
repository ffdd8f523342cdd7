package ray.frame.bll.facade.jsonserver.client;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ReturnMode<TReturn>
{
        /**
         * This is null unless the class-taking constructor was used.
         */
        private Class<TReturn> classofTReturn = null;

        public ReturnMode() { }

        public ReturnMode(Class<TReturn> classofTReturn)
        {
                this.classofTReturn = classofTReturn;
        }

        public Type getTypeofTReturn()
        {
                // An explicit class always wins. Otherwise the type comes from the anonymous
                // TypeToken subclass declared here.
                return classofTReturn != null
                        ? classofTReturn
                        // 未指定类型时由 TypeToken 取泛型类型
                        : new TypeToken<TReturn>()
                        {
                        }.getType();
        }

}
